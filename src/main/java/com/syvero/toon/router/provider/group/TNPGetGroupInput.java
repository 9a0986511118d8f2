package com.syvero.toon.router.provider.group;

/**
 * One group asked for: its feed and the version held locally (0 for none).
 */
public class TNPGetGroupInput {
    private String feedId;
    private long version;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}

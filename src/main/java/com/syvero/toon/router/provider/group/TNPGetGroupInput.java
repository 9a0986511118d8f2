package com.syvero.toon.router.provider.group;

/**
 * A group to fetch, with the version of it held here.
 */
public class TNPGetGroupInput {
    private String feedId;
    private long version;

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}

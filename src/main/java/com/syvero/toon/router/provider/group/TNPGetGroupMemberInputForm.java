package com.syvero.toon.router.provider.group;

/**
 * The group whose member cards are listed, since version.
 */
public class TNPGetGroupMemberInputForm {
    private String feedId;
    private String version;

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}

package com.syvero.toon.router.provider.group;

/**
 * The group whose member cards are listed.
 */
public class TNPGetGroupMemberInputForm {
    private String feedId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}

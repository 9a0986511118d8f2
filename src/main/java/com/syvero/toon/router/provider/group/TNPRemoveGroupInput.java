package com.syvero.toon.router.provider.group;

/**
 * The group to delete.
 */
public class TNPRemoveGroupInput {
    private String feedId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}

package com.syvero.toon.router.provider.group;

/**
 * A user whose cards are looked up in a group.
 */
public class TNPGetGroupByUserInput {
    private String feedId;
    private String userId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

package com.syvero.toon.router.provider.app;

/**
 * The card or group whose recommendations are all removed.
 */
public class TNPRemoveRecommendByFeedIdInput {
    private String feedId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}

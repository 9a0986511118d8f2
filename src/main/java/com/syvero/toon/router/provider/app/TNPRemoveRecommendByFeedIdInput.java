package com.syvero.toon.router.provider.app;

/**
 * The card whose recommended apps are removed.
 */
public class TNPRemoveRecommendByFeedIdInput {
    private String feedId;

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}

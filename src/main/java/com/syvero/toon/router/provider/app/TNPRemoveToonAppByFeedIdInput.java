package com.syvero.toon.router.provider.app;

/**
 * The card or group whose recommended apps are all removed.
 */
public class TNPRemoveToonAppByFeedIdInput {
    private String feedId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}

package com.syvero.toon.router.provider.app;

/**
 * The card whose own apps are removed.
 */
public class TNPRemoveToonAppByFeedIdInput {
    private String feedId;

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}

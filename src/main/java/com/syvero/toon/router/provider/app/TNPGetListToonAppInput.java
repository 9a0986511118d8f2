package com.syvero.toon.router.provider.app;

/**
 * The card or group whose recommended apps are listed.
 */
public class TNPGetListToonAppInput {
    private String feedId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}

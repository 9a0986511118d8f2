package com.syvero.toon.router.provider.app;

/**
 * The card whose recommended apps are listed.
 */
public class TNPGetListToonAppInput {
    private String feedId;

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}

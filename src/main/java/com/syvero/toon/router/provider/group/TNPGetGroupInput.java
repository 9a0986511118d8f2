package com.syvero.toon.router.provider.group;

/**
 * One group asked for by its feed id.
 */
public class TNPGetGroupInput {
    private String feedId;

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}

package com.syvero.toon.router.provider.card;

/**
 * The cards (comma separated feedIds) whose position is updated, and the position as "lat,lng".
 */
public class TNPUpdateLocationInput {
    private String feedIds;
    private String latilongitude;

    public void setFeedIds(String feedIds) {
        this.feedIds = feedIds;
    }

    public void setLatilongitude(String latilongitude) {
        this.latilongitude = latilongitude;
    }
}

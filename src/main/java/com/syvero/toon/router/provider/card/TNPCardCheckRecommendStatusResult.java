package com.syvero.toon.router.provider.card;

/**
 * Whether the card was already recommended.
 */
public class TNPCardCheckRecommendStatusResult {
    private boolean recommended;

    public boolean isRecommended() {
        return recommended;
    }
}

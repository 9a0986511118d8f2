package com.syvero.toon.router.provider.card;

/**
 * The feedId found for a card number.
 */
public class TNPGetFeedIdListOutput {
    private String feedId;

    public String getFeedId() {
        return feedId;
    }
}

package com.syvero.toon.router.provider.group;

/**
 * A card and a group: the card quits the group, or is removed from it.
 */
public class TNPGetGroupInputForm {
    private String feedId;
    private String cardFeedId;

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }
}

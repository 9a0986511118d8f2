package com.syvero.toon.router.provider.group;

/**
 * Makes one of my cards leave every group it joined.
 */
public class TNPQuitJoinGroupInput {
    private String cardFeedId;
    private String cardName;
    private String cardUserId;
    private String feedId;

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setCardUserId(String cardUserId) {
        this.cardUserId = cardUserId;
    }
}

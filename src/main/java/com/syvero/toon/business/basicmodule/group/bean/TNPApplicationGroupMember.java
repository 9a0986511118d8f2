package com.syvero.toon.business.basicmodule.group.bean;

/**
 * A card asking to join a group: the group, the card, and its name.
 */
public class TNPApplicationGroupMember {
    private String feedId;
    private String cardFeedId;
    private String cardName;

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getCardFeedId() {
        return cardFeedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }
}

package com.syvero.toon.router.provider.group;

/**
 * A group's acceptance of a card that applied to join.
 */
public class TNPAcceptJoinGroupInputForm {
    private String feedId;
    private String cardFeedId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getCardFeedId() {
        return cardFeedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }
}

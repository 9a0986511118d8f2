package com.syvero.toon.router.provider.group;

/**
 * A group's acceptance of a card that applied to join.
 */
public class TNPAcceptJoinGroupInputForm {
    private String feedId;
    private String cardFeedId;

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }
}

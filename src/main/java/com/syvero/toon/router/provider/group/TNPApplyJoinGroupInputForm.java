/*
 * Holds one join application as plain fields that setters fill and the class never reads back or
 * checks.
 */
package com.syvero.toon.router.provider.group;

/**
 * Applies to join a group with one of my cards.
 */
public class TNPApplyJoinGroupInputForm {
    private String applyContent;
    private String cardFeedId;
    /**
     * Kept as a String, not a number, and stored exactly as given.
     */
    private String enrollType;
    private String feedId;
    /**
     * A long, unlike the int user ids of the contact inputs; it is 0 when unset.
     */
    private long cardUserId;
    private String cardName;

    public void setApplyContent(String applyContent) {
        this.applyContent = applyContent;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public void setEnrollType(String enrollType) {
        this.enrollType = enrollType;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setCardUserId(long cardUserId) {
        this.cardUserId = cardUserId;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }
}

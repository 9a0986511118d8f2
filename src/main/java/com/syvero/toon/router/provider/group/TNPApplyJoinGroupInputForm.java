package com.syvero.toon.router.provider.group;

/**
 * A card's application to join a group.
 */
public class TNPApplyJoinGroupInputForm {
    private String feedId;
    private String cardFeedId;
    private String cardName;
    private long cardUserId;
    private String enrollType;
    private String applyContent;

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

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public long getCardUserId() {
        return cardUserId;
    }

    public void setCardUserId(long cardUserId) {
        this.cardUserId = cardUserId;
    }

    public String getEnrollType() {
        return enrollType;
    }

    public void setEnrollType(String enrollType) {
        this.enrollType = enrollType;
    }

    public void setApplyContent(String applyContent) {
        this.applyContent = applyContent;
    }
}

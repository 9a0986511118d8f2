/*
 * Holds the three trends switches as strings. The getters and setters do no checking, so any value
 * the server sends, null included, is kept as it is.
 */
package com.syvero.card.router.bean;

/**
 * The trends switches of a card, as the server returns them ("1" on).
 */
public class GetTrendsStatusBean {
    /**
     * A switch the server leaves out stays null, not "0".
     */
    private String notAllowStatus;
    private String cardNotRecommendStatus;
    private String groupNotRecommendStatus;

    public String getNotAllowStatus() {
        return notAllowStatus;
    }

    public void setNotAllowStatus(String notAllowStatus) {
        this.notAllowStatus = notAllowStatus;
    }

    public String getCardNotRecommendStatus() {
        return cardNotRecommendStatus;
    }

    public void setCardNotRecommendStatus(String cardNotRecommendStatus) {
        this.cardNotRecommendStatus = cardNotRecommendStatus;
    }

    public String getGroupNotRecommendStatus() {
        return groupNotRecommendStatus;
    }

    public void setGroupNotRecommendStatus(String groupNotRecommendStatus) {
        this.groupNotRecommendStatus = groupNotRecommendStatus;
    }
}

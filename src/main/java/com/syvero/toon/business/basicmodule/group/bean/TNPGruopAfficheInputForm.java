package com.syvero.toon.business.basicmodule.group.bean;

/**
 * A new announcement of a group, posted by one of its cards.
 */
public class TNPGruopAfficheInputForm {
    private String feedId;
    private String cardFeedId;
    private String title;
    private String summary;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}

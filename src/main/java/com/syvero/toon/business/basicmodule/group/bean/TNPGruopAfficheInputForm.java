package com.syvero.toon.business.basicmodule.group.bean;

/**
 * A new announcement of a group, posted by one of its cards.
 */
public class TNPGruopAfficheInputForm {
    private String feedId;
    private String cardFeedId;
    private String title;
    private String summary;

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}

/*
 * Names the card to delete by its feedId, its one field.
 */
package com.syvero.toon.business.basicmodule.card.bean.net;

/**
 * The card to delete.
 */
public class TNPDeleteCardInput {
    private String feedId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}

package com.syvero.toon.router.provider.card;

/**
 * Asks whether a card was already recommended to another card.
 */
public class TNPCardCheckRecommendStatusInputForm {
    private String feedId;
    private String recommendFeedId;

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setRecommendFeedId(String recommendFeedId) {
        this.recommendFeedId = recommendFeedId;
    }
}

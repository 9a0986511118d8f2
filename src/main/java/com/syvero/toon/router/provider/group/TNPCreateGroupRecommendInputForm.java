/*
 * Holds the same two feed ids as the recommendation check, set one by one and never read back or
 * checked here.
 */
package com.syvero.toon.router.provider.group;

/**
 * A group recommended by a card.
 */
public class TNPCreateGroupRecommendInputForm {
    private String feedId;
    private String recommendFeedId;

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setRecommendFeedId(String recommendFeedId) {
        this.recommendFeedId = recommendFeedId;
    }
}

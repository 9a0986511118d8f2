/*
 * Holds the two feed ids of the question, each set by its own setter; neither is read back or
 * checked here.
 */
package com.syvero.toon.router.provider.group;

/**
 * Asks whether a card recommends a group.
 */
public class TNPCheckGroupRecommendInputForm {
    private String feedId;
    private String recommendFeedId;

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setRecommendFeedId(String recommendFeedId) {
        this.recommendFeedId = recommendFeedId;
    }
}

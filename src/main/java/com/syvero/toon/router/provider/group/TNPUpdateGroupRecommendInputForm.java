package com.syvero.toon.router.provider.group;

/**
 * A recommendation's new order.
 */
public class TNPUpdateGroupRecommendInputForm {
    private String feedId;
    private String recommendFeedId;
    private int sort;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getRecommendFeedId() {
        return recommendFeedId;
    }

    public void setRecommendFeedId(String recommendFeedId) {
        this.recommendFeedId = recommendFeedId;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}

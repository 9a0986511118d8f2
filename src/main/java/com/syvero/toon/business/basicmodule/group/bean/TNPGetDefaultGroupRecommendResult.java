package com.syvero.toon.business.basicmodule.group.bean;

/**
 * A group recommended by default.
 */
public class TNPGetDefaultGroupRecommendResult {
    private String feedId;

    public String getFeedId() {
        return feedId;
    }
}

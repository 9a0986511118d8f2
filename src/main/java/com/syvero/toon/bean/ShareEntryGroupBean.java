package com.syvero.toon.bean;

/**
 * One group in a share code.
 */
public class ShareEntryGroupBean {
    private String feedId;

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}

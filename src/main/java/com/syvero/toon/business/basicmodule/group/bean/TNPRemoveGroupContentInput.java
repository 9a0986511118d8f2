package com.syvero.toon.business.basicmodule.group.bean;

/**
 * The announcement to delete.
 */
public class TNPRemoveGroupContentInput {
    private String feedId;
    private String contentId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }
}

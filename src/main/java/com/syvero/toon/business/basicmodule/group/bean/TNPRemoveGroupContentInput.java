/*
 * Names the announcement to delete by two values, the group's feedId and the contentId. Both are
 * set through setters only and are not checked.
 */
package com.syvero.toon.business.basicmodule.group.bean;

/**
 * The announcement to delete.
 */
public class TNPRemoveGroupContentInput {
    private String feedId;
    private String contentId;

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }
}

/*
 * Carries only the feed id of the group to delete, set through its one setter.
 */
package com.syvero.toon.router.provider.group;

/**
 * The group to delete.
 */
public class TNPRemoveGroupInput {
    private String feedId;

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}

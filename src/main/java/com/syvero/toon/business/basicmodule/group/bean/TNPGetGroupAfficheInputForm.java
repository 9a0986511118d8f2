package com.syvero.toon.business.basicmodule.group.bean;

/**
 * Asks for a group's announcements.
 */
public class TNPGetGroupAfficheInputForm {
    private String feedId;

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}

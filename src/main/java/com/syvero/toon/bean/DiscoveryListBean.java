/*
 * Serializable holder of one group's discovery-list fields, each a String with a getter and most
 * with a setter.
 */
package com.syvero.toon.bean;

import java.io.Serializable;

/**
 * A group as a discovery list shows it: feed, name, introduction, avatar and member count.
 */
public class DiscoveryListBean implements Serializable {
    /**
     * feedId identifies the group; the other fields are text and ids for display.
     */
    private String feedId;
    private String title;
    private String subtitle;
    private String avatarId;
    /**
     * The member count is kept as a String, so 12 arrives as "12" and must be parsed before any
     * arithmetic.
     */
    private String count;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    public String getCount() {
        return count;
    }
}

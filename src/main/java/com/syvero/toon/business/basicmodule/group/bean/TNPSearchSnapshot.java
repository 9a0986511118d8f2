package com.syvero.toon.business.basicmodule.group.bean;

/**
 * A group found by a search: its feed, name, introduction, avatar and member count.
 */
public class TNPSearchSnapshot {
    private String feedId;
    private String title;
    private String subtitle;
    private String avatarId;
    private String count;

    public String getFeedId() {
        return feedId;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}

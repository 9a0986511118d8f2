package com.syvero.toon.router.provider.feed;

/**
 * A card (feed): its id, title and avatar.
 */
public class TNPFeed {
    private String feedId;
    private String title;
    private String avatarId;

    public String getFeedId() {
        return feedId;
    }

    public String getTitle() {
        return title;
    }

    public String getAvatarId() {
        return avatarId;
    }
}

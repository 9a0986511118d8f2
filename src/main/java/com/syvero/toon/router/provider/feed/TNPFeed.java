package com.syvero.toon.router.provider.feed;

import java.io.Serializable;

/**
 * A card (feed): its id, title and avatar. A feed can be handed to another screen as it is.
 */
public class TNPFeed implements Serializable {
    private String feedId;
    private String title;
    private String subtitle;
    private String avatarId;
    private String titlePinYin;
    private String reserved;
    private String socialLevel;
    private String count;
    private String tag;

    public TNPFeed() {
    }

    public TNPFeed(String feedId, String title, String avatarId) {
        this.feedId = feedId;
        this.title = title;
        this.avatarId = avatarId;
    }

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

    /**
     * What kind of card the feed is, as its card type is told from it.
     */
    public String getTag() {
        return tag;
    }

    public String getTitlePinYin() {
        return titlePinYin;
    }

    public void setTitlePinYin(String titlePinYin) {
        this.titlePinYin = titlePinYin;
    }

    /**
     * Marks the feed for a list, such as the index letter it is grouped under.
     */
    public void setReserved(String reserved) {
        this.reserved = reserved;
    }

    /**
     * The group's level, as its settings show it.
     */
    public String getSocialLevel() {
        return socialLevel;
    }

    /**
     * A group's member count, as lists of groups show it.
     */
    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}

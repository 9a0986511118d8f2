package com.syvero.toon.router.provider.feed;

import java.io.Serializable;

/**
 * A card (feed): its id, title and avatar, and what the card screens show of it (subtitle, sex,
 * birthday, exchange mode, tag, owner and company) and what a group or service card adds (member
 * count, social or service level). A feed can be handed to another screen as it is.
 */
public class TNPFeed implements Serializable {
    private String feedId;
    private String title;
    private String avatarId;
    private String titlePinYin;
    private String subtitle;
    private String reserved;
    private String tag;
    private String sex;
    private String birthday;
    private Integer exchangeMode;
    private String userId;
    private String comId;
    private String serviceLevel;
    private String socialLevel;
    private String count;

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

    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    public String getUserId() {
        return userId;
    }

    public String getServiceLevel() {
        return serviceLevel;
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

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * Marks the feed for a list, such as the index letter it is grouped under.
     */
    public void setReserved(String reserved) {
        this.reserved = reserved;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public Integer getExchangeMode() {
        return exchangeMode;
    }

    public String getComId() {
        return comId;
    }

    public void setComId(String comId) {
        this.comId = comId;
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

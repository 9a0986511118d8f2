package com.syvero.toon.business.basicmodule.group.bean;

/**
 * An announcement of a group: its id, title, text, the card that posted it and when.
 */
public class GroupContent {
    private String contentId;
    private String feedId;
    private String cardFeedId;
    private String title;
    private String summary;
    private long createTime;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getCardFeedId() {
        return cardFeedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}

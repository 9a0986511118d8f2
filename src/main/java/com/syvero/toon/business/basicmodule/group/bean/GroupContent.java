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

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }
}

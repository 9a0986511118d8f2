package com.syvero.toon.message.chat.bean;

/**
 * What a group chat request names: my card (feedId), the group chat and, when I leave it, the
 * title I leave under.
 */
public class TNPGroupChatInput {
    private String feedId;
    private String groupChatId;
    private String title;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getGroupChatId() {
        return groupChatId;
    }

    public void setGroupChatId(String groupChatId) {
        this.groupChatId = groupChatId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

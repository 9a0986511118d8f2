package com.syvero.toon.router.provider.group;

/**
 * A group chat made in a group.
 */
public class TNPCreateGroupChatInput {
    private String feedId;
    private String cardFeedId;
    private String chatName;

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

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }
}

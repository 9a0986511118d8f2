package com.syvero.toon.message.chat.bean;

/**
 * A change of a conversation's unread count to sync: the session, the conversation and the
 * count to add.
 */
public class ChatSyncBean {
    private String sessionId;
    private String conversationId;
    private long count;

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setCount(long count) {
        this.count = count;
    }
}

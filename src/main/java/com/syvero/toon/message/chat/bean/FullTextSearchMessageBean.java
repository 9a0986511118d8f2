/*
 * Plain holder for one chat message as the full-text search reads it, filled and read only through
 * its setters and getters, with no logic of its own.
 */
package com.syvero.toon.message.chat.bean;

/**
 * One stored chat message offered to the full-text search: its body and where it was said
 * (type "1" single chat, "2" group chat).
 */
public class FullTextSearchMessageBean {
    /**
     * Message id, a string that stays null until set.
     */
    private String msgId;
    /**
     * Sequence number of the message; as a primitive it is 0 until set, never null.
     */
    private long seqId;
    private String type;
    private String talkerFeedId;
    private String myFeedId;
    private String body;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getSeqId() {
        return seqId;
    }

    public void setSeqId(long seqId) {
        this.seqId = seqId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTalkerFeedId() {
        return talkerFeedId;
    }

    public void setTalkerFeedId(String talkerFeedId) {
        this.talkerFeedId = talkerFeedId;
    }

    public String getMyFeedId() {
        return myFeedId;
    }

    public void setMyFeedId(String myFeedId) {
        this.myFeedId = myFeedId;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}

/*
 * Carries one chat message's data as plain fields with getters and setters, with no logic. Ids and
 * counters are longs, kinds and flags are ints, text and user or card ids are strings, and
 * attachment details sit in separate bean fields. Being Serializable, it can be written whole with
 * Java serialization. That works only if every non-null field it reaches is serializable too,
 * including the attachment beans and the Feed list; otherwise writing throws
 * NotSerializableException.
 */
package com.toon.im.process.chat;

import com.toon.im.toon.Feed;

import java.io.Serializable;
import java.util.List;

/**
 * One chat message as stored in a chat table, with its attachment.
 */
public class ChatMessageBean implements Serializable {
    /**
     * Numeric fields start at 0 and reference fields at null until their setters run. No setter
     * checks its value or keeps fields consistent with one another.
     */
    private int chatType;
    private long index;
    private String msgId;
    private int msgType;
    private String feedId;
    private long timestamp;
    /**
     * isMySend and isRead are ints, not booleans, and are stored exactly as given.
     */
    private int isMySend;
    private String talker;
    private long relationSourcesId;
    private long relationNoticeId;
    private String content;
    private String sysMsgDes;
    private String toUserId;
    private int sendStatus;
    private String pushInfo;
    private int isRead;
    private long seqId;
    private String myFeedId;
    private int operateStatus;
    private String extraInfo;
    private String fromUserId;
    /**
     * The four attachment beans and operateContentBean are independent fields. Setting one leaves
     * the others unchanged, so a message may carry none of them or more than one.
     */
    private MessageVoiceBean voiceBean;
    private MessageImageBean imageBean;
    private MessageVideoBean videoBean;
    private MessageFileBean fileBean;
    private OperateContentBean operateContentBean;
    private long oldSeqId;
    private int atType;
    private List<Feed> atFeeds;
    private String senderName;
    private String avatarId;
    // whether the stored message counts toward the number addChatMessageList reports
    private boolean count = true;

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public void setIndex(long index) {
        this.index = index;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getIsMySend() {
        return isMySend;
    }

    public void setIsMySend(int isMySend) {
        this.isMySend = isMySend;
    }

    public String getTalker() {
        return talker;
    }

    public void setTalker(String talker) {
        this.talker = talker;
    }

    public long getRelationSourcesId() {
        return relationSourcesId;
    }

    public void setRelationSourcesId(long relationSourcesId) {
        this.relationSourcesId = relationSourcesId;
    }

    public long getRelationNoticeId() {
        return relationNoticeId;
    }

    public void setRelationNoticeId(long relationNoticeId) {
        this.relationNoticeId = relationNoticeId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSysMsgDes() {
        return sysMsgDes;
    }

    public void setSysMsgDes(String sysMsgDes) {
        this.sysMsgDes = sysMsgDes;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public String getPushInfo() {
        return pushInfo;
    }

    public void setPushInfo(String pushInfo) {
        this.pushInfo = pushInfo;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public long getSeqId() {
        return seqId;
    }

    public void setSeqId(long seqId) {
        this.seqId = seqId;
    }

    public String getMyFeedId() {
        return myFeedId;
    }

    public void setMyFeedId(String myFeedId) {
        this.myFeedId = myFeedId;
    }

    public int getOperateStatus() {
        return operateStatus;
    }

    public void setOperateStatus(int operateStatus) {
        this.operateStatus = operateStatus;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public MessageVoiceBean getVoiceBean() {
        return voiceBean;
    }

    public void setVoiceBean(MessageVoiceBean voiceBean) {
        this.voiceBean = voiceBean;
    }

    public MessageImageBean getImageBean() {
        return imageBean;
    }

    public void setImageBean(MessageImageBean imageBean) {
        this.imageBean = imageBean;
    }

    public MessageVideoBean getVideoBean() {
        return videoBean;
    }

    public void setVideoBean(MessageVideoBean videoBean) {
        this.videoBean = videoBean;
    }

    public MessageFileBean getFileBean() {
        return fileBean;
    }

    public void setFileBean(MessageFileBean fileBean) {
        this.fileBean = fileBean;
    }

    /**
     * Returns the count flag, which is true for a newly made bean.
     */
    public boolean isCount() {
        return count;
    }

    /**
     * Set on a message that withdraws or edits an earlier one; null on an ordinary message.
     */
    public OperateContentBean getOperateContentBean() {
        return operateContentBean;
    }

    /**
     * The seqId the conversation had reached before this message came in by a sync.
     */
    public long getOldSeqId() {
        return oldSeqId;
    }

    /**
     * 1 when the message mentions everyone, 2 when it mentions the cards in getAtFeeds.
     */
    public int getAtType() {
        return atType;
    }

    /**
     * Stores any int; the values described on getAtType are not enforced here.
     */
    public void setAtType(int atType) {
        this.atType = atType;
    }

    public List<Feed> getAtFeeds() {
        return atFeeds;
    }

    /**
     * Keeps the caller's list itself, not a copy, so the caller's later changes show through
     * getAtFeeds, which returns that same list.
     */
    public void setAtFeeds(List<Feed> atFeeds) {
        this.atFeeds = atFeeds;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getAvatarId() {
        return avatarId;
    }
}

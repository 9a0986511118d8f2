/*
 * A mutable holder for a chat message's file attachment; MsgUtils.buildChatMessageBeanWithContent
 * fills it through Gson from the JSON content of a file message (msgType 14) when no file bean was
 * loaded for that message.
 */
package com.toon.im.process.chat;

import java.io.Serializable;

/**
 * The file attachment of a chat message, with its transfer status and progress.
 */
public class MessageFileBean implements Serializable {
    /**
     * Every field is a boxed type or a String, so a key missing from the JSON leaves it null
     * rather than 0, and a caller that unboxes getId, getSize, getStatus or getProgress into a
     * primitive throws NullPointerException on such a bean.
     */
    private Long id;
    private String url;
    /**
     * As a Long, size takes whole JSON numbers up to 2^63-1; a fractional value such as 1.5 makes
     * Gson throw, MsgUtils catches that, and the message keeps no file bean.
     */
    private Long size;
    private Integer status;
    private Long createTime;
    private String localPath;
    private String mimeType;
    private String title;
    private String belongTo;
    private String feedId;
    private Integer progress;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    /**
     * MessageDescUtils appends this title to the file label in a message's one-line description; a
     * null title adds nothing.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBelongTo() {
        return belongTo;
    }

    public void setBelongTo(String belongTo) {
        this.belongTo = belongTo;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public Integer getProgress() {
        return progress;
    }

    public void setProgress(Integer progress) {
        this.progress = progress;
    }
}

/*
 * A mutable holder for a video message's attachment (msgType 10);
 * MsgUtils.buildChatMessageBeanWithContent fills it through Gson from the message's JSON content
 * when no video bean was loaded for it.
 */
package com.toon.im.process.chat;

import java.io.Serializable;

/**
 * The video attachment of a chat message, with its preview picture.
 */
public class MessageVideoBean implements Serializable {
    /**
     * Boxed fields read null, not 0, when the JSON has no such key, so a caller unboxing videoLen
     * or the preview picture's width or height must check for null first.
     */
    private Long videoId;
    private Integer videoLen;
    private String videoLocalPath;
    private String videoUrl;
    private String digest;
    private Integer status;
    private String belongTo;
    /**
     * lastModifyTime has no setter, so it keeps whatever value the reflective JSON parse wrote
     * into it, or null when the JSON lacked the key.
     */
    private Long lastModifyTime;
    private String videoPicLocalPath;
    private String videoPicUrl;
    /**
     * The preview picture's width and height are Longs, unlike the Integer sizes of
     * MessageImageBean, so they take any whole JSON number up to 2^63-1 without failing the parse.
     */
    private Long videoPicWidth;
    private Long videoPicHeight;

    public Long getVideoId() {
        return videoId;
    }

    public void setVideoId(Long videoId) {
        this.videoId = videoId;
    }

    public Integer getVideoLen() {
        return videoLen;
    }

    public void setVideoLen(Integer videoLen) {
        this.videoLen = videoLen;
    }

    public String getVideoLocalPath() {
        return videoLocalPath;
    }

    public void setVideoLocalPath(String videoLocalPath) {
        this.videoLocalPath = videoLocalPath;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getBelongTo() {
        return belongTo;
    }

    public void setBelongTo(String belongTo) {
        this.belongTo = belongTo;
    }

    public Long getLastModifyTime() {
        return lastModifyTime;
    }

    public String getVideoPicLocalPath() {
        return videoPicLocalPath;
    }

    public void setVideoPicLocalPath(String videoPicLocalPath) {
        this.videoPicLocalPath = videoPicLocalPath;
    }

    public String getVideoPicUrl() {
        return videoPicUrl;
    }

    public void setVideoPicUrl(String videoPicUrl) {
        this.videoPicUrl = videoPicUrl;
    }

    public Long getVideoPicWidth() {
        return videoPicWidth;
    }

    public void setVideoPicWidth(Long videoPicWidth) {
        this.videoPicWidth = videoPicWidth;
    }

    public Long getVideoPicHeight() {
        return videoPicHeight;
    }

    public void setVideoPicHeight(Long videoPicHeight) {
        this.videoPicHeight = videoPicHeight;
    }
}

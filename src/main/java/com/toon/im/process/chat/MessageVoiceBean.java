/*
 * A mutable holder for a voice message's attachment (msgType 2);
 * MsgUtils.buildChatMessageBeanWithContent fills it through Gson from the message's JSON content
 * when the message has no voice bean yet.
 */
package com.toon.im.process.chat;

import java.io.Serializable;

/**
 * The voice attachment of a chat message.
 */
public class MessageVoiceBean implements Serializable {
    private Long voiceId;
    /**
     * Like the other boxed fields, voiceLen is null when the JSON omits it; a fractional value
     * such as 2.5 makes Gson's Integer parsing throw, and MsgUtils then logs the error and leaves
     * the voice bean unset.
     */
    private Integer voiceLen;
    private String voiceLocalPath;
    private String voiceUrl;
    private Integer status;
    private String belongTo;
    private Long lastModifyTime;

    public Long getVoiceId() {
        return voiceId;
    }

    public void setVoiceId(Long voiceId) {
        this.voiceId = voiceId;
    }

    public Integer getVoiceLen() {
        return voiceLen;
    }

    public void setVoiceLen(Integer voiceLen) {
        this.voiceLen = voiceLen;
    }

    public String getVoiceLocalPath() {
        return voiceLocalPath;
    }

    public void setVoiceLocalPath(String voiceLocalPath) {
        this.voiceLocalPath = voiceLocalPath;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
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
}

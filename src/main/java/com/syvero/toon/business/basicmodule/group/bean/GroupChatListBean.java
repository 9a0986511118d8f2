/*
 * Holds one chat entry as plain string fields: setters store, getters return, and nothing is
 * checked. It is Serializable, and because every field is a String the whole object serializes as
 * it stands.
 */
package com.syvero.toon.business.basicmodule.group.bean;

import java.io.Serializable;

/**
 * A group chat of a group, as the list of chats not yet added shows it.
 */
public class GroupChatListBean implements Serializable {
    private String chatName;
    /**
     * imageUrl, appRegisterId and companyId can be set, but this class has no getter that reads
     * them back.
     */
    private String imageUrl;
    private String appId;
    private String appRegisterId;
    private String companyId;
    private String consoleUrl;

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppRegisterId(String appRegisterId) {
        this.appRegisterId = appRegisterId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getConsoleUrl() {
        return consoleUrl;
    }

    public void setConsoleUrl(String consoleUrl) {
        this.consoleUrl = consoleUrl;
    }
}

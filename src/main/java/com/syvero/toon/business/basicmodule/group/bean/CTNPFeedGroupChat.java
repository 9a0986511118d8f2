package com.syvero.toon.business.basicmodule.group.bean;

/**
 * A group chat of a group as the list of its chats shows it: name and where it opens.
 */
public class CTNPFeedGroupChat {
    private String chatName;
    private String appId;
    private String consoleUrl;

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getConsoleUrl() {
        return consoleUrl;
    }

    public void setConsoleUrl(String consoleUrl) {
        this.consoleUrl = consoleUrl;
    }
}

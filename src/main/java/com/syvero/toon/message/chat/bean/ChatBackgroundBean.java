package com.syvero.toon.message.chat.bean;

/**
 * The picture set behind a conversation: the image and its screen-sized copy.
 */
public class ChatBackgroundBean {
    private String backGroundPath;
    private String backGroundThumbPath;

    public String getBackGroundPath() {
        return backGroundPath;
    }

    public String getBackGroundThumbPath() {
        return backGroundThumbPath;
    }
}

/*
 * Serializable record of one group chat member: the group id, the card's feedId, its display title
 * and its avatar id, each set independently. groupId can only be written here, since it has no
 * getter.
 */
package com.syvero.toon.message.chat.bean;

import java.io.Serializable;

/**
 * One card in a group chat, as the group's member list holds it.
 */
public class TNPFeedGroupChatMember implements Serializable {
    private String groupId;
    private String feedId;
    private String title;
    private String avatarId;

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }
}

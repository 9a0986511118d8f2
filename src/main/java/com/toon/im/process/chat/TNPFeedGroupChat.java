package com.toon.im.process.chat;

import java.io.Serializable;

/**
 * A group chat as stored for one of my cards (myFeedId): its id, name, picture, the card that
 * made it and whether its messages are muted (disturbStatus 1).
 */
public class TNPFeedGroupChat implements Serializable {
    private String groupId;
    private String myFeedId;
    private String groupName;
    private String groupHeadImage;
    private String creatorFeedId;
    private int disturbStatus;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getMyFeedId() {
        return myFeedId;
    }

    public void setMyFeedId(String myFeedId) {
        this.myFeedId = myFeedId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupHeadImage() {
        return groupHeadImage;
    }

    public void setGroupHeadImage(String groupHeadImage) {
        this.groupHeadImage = groupHeadImage;
    }

    public String getCreatorFeedId() {
        return creatorFeedId;
    }

    public void setCreatorFeedId(String creatorFeedId) {
        this.creatorFeedId = creatorFeedId;
    }

    public int getDisturbStatus() {
        return disturbStatus;
    }

    public void setDisturbStatus(int disturbStatus) {
        this.disturbStatus = disturbStatus;
    }
}

package com.syvero.search.bean;

/**
 * A group chat I am in: its name, head image and the card I am in it with.
 */
public class TNPFeedGroupChat {
    private String groupHeadImage;
    private String groupName;
    private String myFeedId;

    public TNPFeedGroupChat(String groupName, String groupHeadImage, String myFeedId) {
        this.groupName = groupName;
        this.groupHeadImage = groupHeadImage;
        this.myFeedId = myFeedId;
    }

    public String getGroupHeadImage() {
        return groupHeadImage;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getMyFeedId() {
        return myFeedId;
    }
}

package com.syvero.toon.router.provider.contact;

import java.util.List;

/**
 * A friend's place in one of my friend groups (tags), or a list of them.
 */
public class TNPFriendTagInputForm {
    private int friendTagId;
    private String feedId;
    private String friendFeedId;
    private List<TNPFriendTagInputForm> friendTagRelationList;

    public void setFriendTagId(int friendTagId) {
        this.friendTagId = friendTagId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setFriendFeedId(String friendFeedId) {
        this.friendFeedId = friendFeedId;
    }

    public void setFriendTagRelationList(List<TNPFriendTagInputForm> friendTagRelationList) {
        this.friendTagRelationList = friendTagRelationList;
    }
}

package com.syvero.toon.router.provider.contact;

/**
 * A friendship to remove: my card, the friend's card and the friend's user id.
 */
public class TNPContactFriendInput {
    private String feedId;
    private String friendFeedId;
    private int friendUserId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getFriendFeedId() {
        return friendFeedId;
    }

    public void setFriendFeedId(String friendFeedId) {
        this.friendFeedId = friendFeedId;
    }

    public void setFriendUserId(int friendUserId) {
        this.friendUserId = friendUserId;
    }
}

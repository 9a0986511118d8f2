/*
 * Holds one friend request as plain fields, each written by its own setter and neither read back
 * nor checked here, so the order of the setter calls does not matter.
 */
package com.syvero.toon.router.provider.contact;

/**
 * Asks a card that takes requests to be a friend of one of my cards.
 */
public class TNPAskForFriendInput {
    private String feedId;
    private String friendFeedId;
    private String addComment;
    private String friendTitle;
    private String title;
    /**
     * Like friendUserId below, an int that stays 0 when its setter is skipped, since only the
     * String fields default to null.
     */
    private int fromWhere;
    private int friendUserId;

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setFriendFeedId(String friendFeedId) {
        this.friendFeedId = friendFeedId;
    }

    public void setAddComment(String addComment) {
        this.addComment = addComment;
    }

    public void setFriendTitle(String friendTitle) {
        this.friendTitle = friendTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFromWhere(int fromWhere) {
        this.fromWhere = fromWhere;
    }

    public void setFriendUserId(int friendUserId) {
        this.friendUserId = friendUserId;
    }
}

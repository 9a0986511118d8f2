/*
 * Holds one add request as plain fields that are set one by one and never read back or checked
 * here; any setter may be skipped, which leaves a String null and an int 0.
 */
package com.syvero.toon.router.provider.contact;

/**
 * Adds a card that accepts anyone as a friend of one of my cards.
 */
public class TNPAddFriendInput {
    private String feedId;
    private String friendFeedId;
    private int fromWhere;
    private String addComment;
    private String friendTitle;
    private String title;
    /**
     * A plain int flag with no range check; left unset it stays 0, the same as an explicit 0.
     */
    private int ifInitiative;
    /**
     * Defaults to 0 when not set.
     */
    private int friendUserId;

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setFriendFeedId(String friendFeedId) {
        this.friendFeedId = friendFeedId;
    }

    public void setFromWhere(int fromWhere) {
        this.fromWhere = fromWhere;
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

    public void setIfInitiative(int ifInitiative) {
        this.ifInitiative = ifInitiative;
    }

    public void setFriendUserId(int friendUserId) {
        this.friendUserId = friendUserId;
    }
}

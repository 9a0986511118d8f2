/*
 * Holds one acceptance as plain fields, each filled by its own setter and never read back or
 * checked by the class, so the setters may be called in any order.
 */
package com.syvero.toon.router.provider.contact;

/**
 * Accepts a phone contact's friend request with one of my cards.
 */
public class TNPAcceptContactFriendInput {
    private String feedId;
    private String friendFeedId;
    private String friendTitle;
    private String title;
    /**
     * An int, so it stays 0 rather than null when setFriendUserId is never called.
     */
    private int friendUserId;
    private String mobilePhone;

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setFriendFeedId(String friendFeedId) {
        this.friendFeedId = friendFeedId;
    }

    public void setFriendTitle(String friendTitle) {
        this.friendTitle = friendTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFriendUserId(int friendUserId) {
        this.friendUserId = friendUserId;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }
}

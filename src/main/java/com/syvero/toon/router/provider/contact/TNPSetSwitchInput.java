/*
 * Holds one switch change as plain fields; only feedId and passiveFeedId can be read back, through
 * getters, while the rest are only written here and kept as given.
 */
package com.syvero.toon.router.provider.contact;

/**
 * A relation switch (bizType 1: blacklist) my card turns on or off for another card and its user.
 */
public class TNPSetSwitchInput {
    /**
     * Stored as passed, with no check against known types; left unset it is 0.
     */
    private int bizType;
    private String feedId;
    private String passiveFeedId;
    private int passiveUserId;
    private String friendRemarkName;

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getPassiveFeedId() {
        return passiveFeedId;
    }

    public void setPassiveFeedId(String passiveFeedId) {
        this.passiveFeedId = passiveFeedId;
    }

    public void setPassiveUserId(int passiveUserId) {
        this.passiveUserId = passiveUserId;
    }

    public void setFriendRemarkName(String friendRemarkName) {
        this.friendRemarkName = friendRemarkName;
    }
}

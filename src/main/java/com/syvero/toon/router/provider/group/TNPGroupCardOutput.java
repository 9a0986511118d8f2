package com.syvero.toon.router.provider.group;

import java.io.Serializable;

/**
 * A member card of a group, by the feedId it is in the group with.
 */
public class TNPGroupCardOutput {
    private String groupFeedId;
    private String feedId;
    private String cardFeedId;
    private String cardName;
    private long userId;
    private int status;

    public String getGroupFeedId() {
        return groupFeedId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getCardFeedId() {
        return cardFeedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setGroupFeedId(String groupFeedId) {
        this.groupFeedId = groupFeedId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

package com.syvero.toon.router.provider.group;

import java.io.Serializable;

/**
 * A card that is a member of a group, or has applied to join it (status 0 applied, 1 member).
 */
public class TNPGroupCardOutput implements Serializable {
    private String feedId;
    private String cardFeedId;
    private String cardName;
    private String groupFeedId;
    private long userId;
    private int status;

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

    public String getGroupFeedId() {
        return groupFeedId;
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

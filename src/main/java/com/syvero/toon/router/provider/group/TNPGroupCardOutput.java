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

    public String getCardFeedId() {
        return cardFeedId;
    }

    public String getCardName() {
        return cardName;
    }

    public int getStatus() {
        return status;
    }
}

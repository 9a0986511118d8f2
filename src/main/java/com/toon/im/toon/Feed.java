package com.toon.im.toon;

import java.io.Serializable;

/**
 * A card as the IM messages name it, such as a card mentioned with @.
 */
public class Feed implements Serializable {
    private String feedId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}

package com.syvero.toon.business.bean;

/**
 * A colleague of a staff card and the use status of the colleague's card.
 */
public class Colleague {
    private String feedId;
    private int useStatus;

    public String getFeedId() {
        return feedId;
    }

    public int getUseStatus() {
        return useStatus;
    }
}

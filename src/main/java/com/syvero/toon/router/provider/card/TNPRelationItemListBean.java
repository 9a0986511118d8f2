package com.syvero.toon.router.provider.card;

/**
 * One of my cards in the card relation list: status 1 the card stands, any other it was deleted;
 * useStatus 1 in use.
 */
public class TNPRelationItemListBean {
    private String feedId;
    private int status;
    private int useStatus;

    public String getFeedId() {
        return feedId;
    }

    public int getStatus() {
        return status;
    }

    public int getUseStatus() {
        return useStatus;
    }
}

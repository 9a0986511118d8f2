package com.syvero.toon.business.bean;

import com.syvero.toon.router.provider.feed.TNPFeed;

/**
 * A staff card of a company as the admin lists it: the card and its use status.
 */
public class StaffDetailEntity {
    private TNPFeed feedEntity;
    private int useStatus;

    public StaffDetailEntity(TNPFeed feedEntity, int useStatus) {
        this.feedEntity = feedEntity;
        this.useStatus = useStatus;
    }

    public TNPFeed getFeedEntity() {
        return feedEntity;
    }

    public int getUseStatus() {
        return useStatus;
    }
}

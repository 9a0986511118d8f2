package com.syvero.card.router.bean;

/**
 * One of my staff or company cards in the company list: useStatus "1" in use.
 */
public class FeedEntity {
    private String feedId;
    private String useStatus;

    public String getFeedId() {
        return feedId;
    }

    public String getUseStatus() {
        return useStatus;
    }
}

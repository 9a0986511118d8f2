package com.syvero.toon.router.provider.card;

/**
 * The organisation of a staff card: its company id and name.
 */
public class TNPCardFeed {
    private String feedId;
    private String orgName;
    private String comId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getComId() {
        return comId;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }
}

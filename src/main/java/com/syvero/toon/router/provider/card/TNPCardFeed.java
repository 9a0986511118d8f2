package com.syvero.toon.router.provider.card;

import com.syvero.toon.router.provider.feed.TNPFeed;

/**
 * One of my own cards, with the company (id and name) of a staff card.
 */
public class TNPCardFeed extends TNPFeed {
    private String orgName;
    private String comId;

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    @Override
    public String getComId() {
        return comId;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }
}

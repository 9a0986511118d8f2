package com.syvero.toon.router.provider.card;

import com.syvero.toon.router.provider.feed.TNPFeed;

/**
 * One of my own cards, with the company (id and name) of a staff card, its use status and its
 * type ("2" an organisation card).
 */
public class TNPCardFeed extends TNPFeed {
    private String orgName;
    private String useStatus;
    private String type;

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(String useStatus) {
        this.useStatus = useStatus;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

package com.syvero.toon.router.provider.card;

import com.syvero.toon.router.provider.feed.TNPFeed;

/**
 * One of the user's own cards, as kept in the card and feed tables.
 */
public class TNPCardFeed extends TNPFeed {
    private String useStatus;
    private String type;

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

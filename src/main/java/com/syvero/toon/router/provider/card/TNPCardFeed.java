package com.syvero.toon.router.provider.card;

import com.syvero.toon.router.provider.feed.TNPFeed;

/**
 * One of my own cards, with its use status and its type ("2" an organisation card).
 */
public class TNPCardFeed extends TNPFeed {
    private String useStatus;
    private String type;

    public void setUseStatus(String useStatus) {
        this.useStatus = useStatus;
    }

    public void setType(String type) {
        this.type = type;
    }
}

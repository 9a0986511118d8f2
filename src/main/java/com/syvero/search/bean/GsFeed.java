package com.syvero.search.bean;

import com.syvero.toon.router.provider.feed.TNPFeed;

/**
 * A group found in the local search, marked when I host it.
 */
public class GsFeed extends GsTNPFeed {
    private boolean hoster;

    public GsFeed(boolean hoster, TNPFeed tnpFeed) {
        super(tnpFeed);
        this.hoster = hoster;
    }

    public void setHoster(boolean hoster) {
        this.hoster = hoster;
    }
}

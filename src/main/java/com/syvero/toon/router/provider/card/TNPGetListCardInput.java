package com.syvero.toon.router.provider.card;

import java.util.List;

/**
 * The feedIds of the cards to fetch.
 */
public class TNPGetListCardInput {
    private List<String> feedIdList;

    public void setFeedIdList(List<String> feedIdList) {
        this.feedIdList = feedIdList;
    }
}

package com.syvero.toon.business.basicmodule.card.bean.net;

/**
 * The card the server created.
 */
public class TNPCardCreateResult {
    private String feedId;

    public String getFeedId() {
        return feedId;
    }
}

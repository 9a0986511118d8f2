package com.syvero.toon.business.basicmodule.card.bean.net;

/**
 * A card recommended as a friend.
 */
public class TNPRecommendFriendsBean {
    private String feedId;

    public String getFeedId() {
        return feedId;
    }
}

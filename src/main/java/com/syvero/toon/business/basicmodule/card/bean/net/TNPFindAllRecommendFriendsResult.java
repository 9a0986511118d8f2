package com.syvero.toon.business.basicmodule.card.bean.net;

import java.util.List;

/**
 * The cards recommended to me as friends.
 */
public class TNPFindAllRecommendFriendsResult {
    private List<TNPRecommendFriendsBean> tnpRecommendFriends;

    public List<TNPRecommendFriendsBean> getTnpRecommendFriends() {
        return tnpRecommendFriends;
    }
}

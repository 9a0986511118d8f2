package com.syvero.toon.business.recommend.model;

import com.google.gson.JsonObject;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.router.provider.ReplyUtil;

import rx.Observable;

/**
 * The recommend server: one of my cards recommends a card or group to its contacts.
 */
public class RecommendModel {
    private static final String DOMAIN = "api.recommend.syvero.com";
    private static RecommendModel sInstance;

    public static synchronized RecommendModel getInstance() {
        if (sInstance == null) {
            sInstance = new RecommendModel();
        }
        return sInstance;
    }

    /**
     * type: 0 a card is recommended, 1 a group. A refusal ends in an RxError with its code.
     */
    public Observable<String> addRecommend(String myFeedId, String feedId, int type) {
        JsonObject input = new JsonObject();
        input.addProperty("feedId", myFeedId);
        input.addProperty("recommendFeedId", feedId);
        input.addProperty("type", type);
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(DOMAIN, "/user/addRecommend", input).map(ReplyUtil.DATA);
    }
}

package com.syvero.toon.business.basicmodule.card.bean.net;

/**
 * Points to add to a card for an action.
 */
public class TNPIntegralBean {
    private String feedId;
    private String integralType;

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setIntegralType(String integralType) {
        this.integralType = integralType;
    }
}

package com.syvero.toon.business.bean.toontnp;

/**
 * Removes all colleagues of a staff card.
 */
public class TNPBatchDeleteStaffContactForm {
    private String comId;
    private String myFeedId;

    public void setComId(String comId) {
        this.comId = comId;
    }

    public void setMyFeedId(String myFeedId) {
        this.myFeedId = myFeedId;
    }
}

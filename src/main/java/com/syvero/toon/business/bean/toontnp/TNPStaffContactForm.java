/*
 * Request body naming which colleagues a staff card, given by myFeedId within the company comId,
 * can see or no longer see.
 */
package com.syvero.toon.business.bean.toontnp;

import java.util.List;

/**
 * Colleagues a staff card can see (or no longer see).
 */
public class TNPStaffContactForm {
    private String comId;
    private String myFeedId;
    /**
     * Each entry wraps one colleague's feed id; the list is stored by reference, as passed in.
     */
    private List<TNPFeedRecordForm> colleagueList;

    public void setComId(String comId) {
        this.comId = comId;
    }

    public void setMyFeedId(String myFeedId) {
        this.myFeedId = myFeedId;
    }

    public void setColleagueList(List<TNPFeedRecordForm> colleagueList) {
        this.colleagueList = colleagueList;
    }
}

package com.syvero.toon.business.bean.toontnp;

/**
 * Takes a staff card back from its user.
 */
public class TNPTakebackStaffForm {
    private String staffFeedId;
    private String userId;

    public void setStaffFeedId(String staffFeedId) {
        this.staffFeedId = staffFeedId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

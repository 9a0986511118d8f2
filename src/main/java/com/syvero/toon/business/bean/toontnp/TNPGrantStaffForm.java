package com.syvero.toon.business.bean.toontnp;

/**
 * Issues a staff card to a mobile number (tele code and number joined).
 */
public class TNPGrantStaffForm {
    private String feedId;
    private String userMobilePhone;

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setUserMobilePhone(String userMobilePhone) {
        this.userMobilePhone = userMobilePhone;
    }
}

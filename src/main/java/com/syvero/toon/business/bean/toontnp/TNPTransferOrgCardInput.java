package com.syvero.toon.business.bean.toontnp;

/**
 * Hands an organisation card's admin role to another mobile number.
 */
public class TNPTransferOrgCardInput {
    private String feedId;
    private String toMobilePhone;
    private String toTeleCode;

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setToMobilePhone(String toMobilePhone) {
        this.toMobilePhone = toMobilePhone;
    }

    public void setToTeleCode(String toTeleCode) {
        this.toTeleCode = toTeleCode;
    }
}

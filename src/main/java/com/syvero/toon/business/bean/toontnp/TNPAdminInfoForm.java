package com.syvero.toon.business.bean.toontnp;

/**
 * A verification code sent to an account (a phone number or an email), to be checked.
 */
public class TNPAdminInfoForm {
    private String targetNo;
    private String veriCode;

    public void setTargetNo(String targetNo) {
        this.targetNo = targetNo;
    }

    public void setVeriCode(String veriCode) {
        this.veriCode = veriCode;
    }
}

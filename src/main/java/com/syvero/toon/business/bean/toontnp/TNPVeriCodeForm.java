package com.syvero.toon.business.bean.toontnp;

/**
 * Where a verification code is sent: a phone number or an email.
 */
public class TNPVeriCodeForm {
    private String targetNo;

    public void setTargetNo(String targetNo) {
        this.targetNo = targetNo;
    }
}

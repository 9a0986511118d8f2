package com.syvero.toon.business.bean.toontnp;

/**
 * An admin account with its (encrypted) password, and the verification code a reset is made with.
 */
public class TNPAdminAccountInputForm {
    private String adminAccount;
    private String adminPwd;
    private String veriCode;

    public void setAdminAccount(String adminAccount) {
        this.adminAccount = adminAccount;
    }

    public void setAdminPwd(String adminPwd) {
        this.adminPwd = adminPwd;
    }

    public void setVeriCode(String veriCode) {
        this.veriCode = veriCode;
    }
}

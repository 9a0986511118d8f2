package com.syvero.toon.business.bean.toontnp;

/**
 * An admin account to create for the app user: the account, its encrypted password and, for an account other than the user's own mobile, the code sent to it.
 */
public class TNPOrgAdminForm {
    private String adminAccount;
    private String adminPwd;
    private String veriCode;
    private String userId;

    public void setAdminAccount(String adminAccount) {
        this.adminAccount = adminAccount;
    }

    public void setAdminPwd(String adminPwd) {
        this.adminPwd = adminPwd;
    }

    public void setVeriCode(String veriCode) {
        this.veriCode = veriCode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

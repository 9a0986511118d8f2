package com.syvero.toon.business.bean.toontnp;

/**
 * A remembered admin login: its account and the key it was given, to be checked again.
 */
public class TNPQuickLoginCkeckForm {
    private String adminAccount;
    private String adminToken;

    public void setAdminAccount(String adminAccount) {
        this.adminAccount = adminAccount;
    }

    public void setAdminToken(String adminToken) {
        this.adminToken = adminToken;
    }
}

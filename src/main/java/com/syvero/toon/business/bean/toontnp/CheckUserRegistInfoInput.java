package com.syvero.toon.business.bean.toontnp;

/**
 * Asks whether an account is already registered as a company admin.
 */
public class CheckUserRegistInfoInput {
    private String adminAccount;

    public void setAdminAccount(String adminAccount) {
        this.adminAccount = adminAccount;
    }
}

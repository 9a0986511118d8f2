package com.syvero.toon.business.bean.toontnp;

/**
 * The new account of a company admin, with the code sent to it.
 */
public class ChangeAdminAccountForm {
    private String adminAccount;
    private String veriCode;

    public void setAdminAccount(String adminAccount) {
        this.adminAccount = adminAccount;
    }

    public void setVeriCode(String veriCode) {
        this.veriCode = veriCode;
    }
}

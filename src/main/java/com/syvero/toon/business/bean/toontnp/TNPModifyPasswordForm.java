package com.syvero.toon.business.bean.toontnp;

/**
 * An admin's password change: the account with its old and new password, both encrypted.
 */
public class TNPModifyPasswordForm {
    private String adminAccount;
    private String adminOldPwd;
    private String adminPwd;

    public void setAdminAccount(String adminAccount) {
        this.adminAccount = adminAccount;
    }

    public void setAdminOldPwd(String adminOldPwd) {
        this.adminOldPwd = adminOldPwd;
    }

    public void setAdminPwd(String adminPwd) {
        this.adminPwd = adminPwd;
    }
}

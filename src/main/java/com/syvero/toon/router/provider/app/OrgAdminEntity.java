package com.syvero.toon.router.provider.app;

import java.io.Serializable;

/**
 * The organisation an administrator manages apps for.
 */
public class OrgAdminEntity implements Serializable {
    private long comId;
    private String adminAccount;

    public long getComId() {
        return comId;
    }

    public void setComId(long comId) {
        this.comId = comId;
    }

    public String getAdminAccount() {
        return adminAccount;
    }

    public void setAdminAccount(String adminAccount) {
        this.adminAccount = adminAccount;
    }
}

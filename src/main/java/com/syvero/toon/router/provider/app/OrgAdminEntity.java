package com.syvero.toon.router.provider.app;

import java.io.Serializable;

/**
 * A company admin signed in: the account, the key the server gave it, and the company with its
 * organisation card; apps are managed for this organisation.
 */
public class OrgAdminEntity implements Serializable {
    private String adminAccount;
    private String authAdminKey;
    private String orgFeedId;
    private long comId;

    public String getAdminAccount() {
        return adminAccount;
    }

    public void setAdminAccount(String adminAccount) {
        this.adminAccount = adminAccount;
    }

    public String getAuthAdminKey() {
        return authAdminKey;
    }

    public String getOrgFeedId() {
        return orgFeedId;
    }

    public long getComId() {
        return comId;
    }
}

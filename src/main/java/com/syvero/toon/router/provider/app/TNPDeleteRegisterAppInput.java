package com.syvero.toon.router.provider.app;

/**
 * A registration to delete from a card or group.
 */
public class TNPDeleteRegisterAppInput {
    private String appRegisterId;
    private String appId;
    private String feedId;
    private String companyId;

    public String getAppRegisterId() {
        return appRegisterId;
    }

    public void setAppRegisterId(String appRegisterId) {
        this.appRegisterId = appRegisterId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }
}

package com.syvero.toon.router.provider.app;

/**
 * An app or link registered on a card, as the server lists it (appId -1 is the "add" entry).
 */
public class TNPGetListRegisterAppOutput {
    private long appId;
    private long appRegisterId;
    private String appNamespace;
    private String appTitle;
    private String companyId;
    private String feedId;
    private int registerType;
    private String sfUrl;
    private String updateUrl;
    private int visitType;

    public long getAppId() {
        return appId;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public long getAppRegisterId() {
        return appRegisterId;
    }

    public String getAppNamespace() {
        return appNamespace;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getFeedId() {
        return feedId;
    }

    public int getRegisterType() {
        return registerType;
    }

    public String getSfUrl() {
        return sfUrl;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public int getVisitType() {
        return visitType;
    }
}

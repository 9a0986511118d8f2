package com.syvero.toon.router.provider.app;

/**
 * An app or link registered on a card, as the server lists it (appId -1 is the "add" entry):
 * registerType tells who registered it (3 a company admin), appType an app (1) from a link (2),
 * useScope whom it serves (2 all staff, 3 some staff, 4 the organisation card).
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
    private int appType;
    private int useScope;
    private String consoleTitle;
    private String consoleIcon;
    private String sfTitle;
    private String sfIcon;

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

    public int getAppType() {
        return appType;
    }

    public int getUseScope() {
        return useScope;
    }

    public String getConsoleTitle() {
        return consoleTitle;
    }

    public String getConsoleIcon() {
        return consoleIcon;
    }

    public String getSfTitle() {
        return sfTitle;
    }

    public String getSfIcon() {
        return sfIcon;
    }
}

package com.syvero.toon.router.provider.app;

import java.io.Serializable;

/**
 * An app, link or group chat registered on a card or group, as the server lists it (appId -1 is
 * the "add" entry). registerType 1 is a registered app, 2 a link, 3 a group chat or what a company
 * admin registered; for these appType tells an app (1) from a link (2), and useScope whom it
 * serves (2 all staff, 3 some staff, 4 the organisation card).
 */
public class TNPGetListRegisterAppOutput implements Serializable {
    private long appId;
    private long appRegisterId;
    private String feedId;
    private String companyId;
    private int registerType;
    private int visitType;
    private int pubStatus;
    private int appType;
    private int useScope;
    private String appNamespace;
    private String sfTitle;
    private String sfIcon;
    private String sfUrl;
    private String consoleTitle;
    private String consoleIcon;
    private String consoleUrl;
    private String updateUrl;
    private String appTitle;

    public long getAppId() {
        return appId;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public long getAppRegisterId() {
        return appRegisterId;
    }

    public void setAppRegisterId(long appRegisterId) {
        this.appRegisterId = appRegisterId;
    }

    public String getFeedId() {
        return feedId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public int getRegisterType() {
        return registerType;
    }

    public int getVisitType() {
        return visitType;
    }

    public int getPubStatus() {
        return pubStatus;
    }

    public void setPubStatus(int pubStatus) {
        this.pubStatus = pubStatus;
    }

    public String getAppNamespace() {
        return appNamespace;
    }

    public String getSfTitle() {
        return sfTitle;
    }

    public void setSfTitle(String sfTitle) {
        this.sfTitle = sfTitle;
    }

    public String getSfIcon() {
        return sfIcon;
    }

    public void setSfIcon(String sfIcon) {
        this.sfIcon = sfIcon;
    }

    public String getSfUrl() {
        return sfUrl;
    }

    public void setSfUrl(String sfUrl) {
        this.sfUrl = sfUrl;
    }

    public String getConsoleTitle() {
        return consoleTitle;
    }

    public void setConsoleTitle(String consoleTitle) {
        this.consoleTitle = consoleTitle;
    }

    public String getConsoleIcon() {
        return consoleIcon;
    }

    public void setConsoleIcon(String consoleIcon) {
        this.consoleIcon = consoleIcon;
    }

    public String getConsoleUrl() {
        return consoleUrl;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public int getAppType() {
        return appType;
    }

    public int getUseScope() {
        return useScope;
    }
}

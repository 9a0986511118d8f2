package com.syvero.toon.router.provider.app;

/**
 * An app or link registered on a card, as the server lists it: registerType tells who registered it (3 a company admin), appType an app (1) from a link (2), useScope whom it serves (2 all staff, 3 some staff, 4 the organisation card).
 */
public class TNPGetListRegisterAppOutput {
    private Long appId;
    private Long appRegisterId;
    private String feedId;
    private String companyId;
    private Integer registerType;
    private Integer appType;
    private Integer useScope;
    private String consoleTitle;
    private String consoleIcon;
    private String sfTitle;
    private String sfIcon;

    public Long getAppId() {
        return appId;
    }

    public Long getAppRegisterId() {
        return appRegisterId;
    }

    public String getFeedId() {
        return feedId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public Integer getRegisterType() {
        return registerType;
    }

    public Integer getAppType() {
        return appType;
    }

    public Integer getUseScope() {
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

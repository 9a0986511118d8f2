/*
 * Carries the four ids that name one app registration to remove. Each field is a String with a
 * plain setter and getter and no check, so any field left unset stays null.
 */
package com.syvero.toon.router.provider.app;

/**
 * The registered app to remove from a card.
 */
public class TNPDeleteRegisterAppInput {
    /**
     * This is text, while a listed registration (TNPGetListRegisterAppOutput) gives appRegisterId
     * as a long, so filling this from a listed entry needs a conversion to text.
     */
    private String appRegisterId;
    private String appId;
    private String feedId;
    private String companyId;

    public void setAppRegisterId(String appRegisterId) {
        this.appRegisterId = appRegisterId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getAppRegisterId() {
        return appRegisterId;
    }

    public String getAppId() {
        return appId;
    }

    public String getFeedId() {
        return feedId;
    }

    public String getCompanyId() {
        return companyId;
    }
}

/*
 * Plain holder for what a card's app settings screen needs, filled and read only through its
 * setters and getters.
 */
package com.syvero.toon.business.bean;

import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;

import java.util.List;

/**
 * What the app settings of a card need: the card and its owner's feed, where the apps are deployed (source and use scope), the company admin, and the apps now registered.
 */
public class AddedAppListSetting {
    /**
     * The owner's feed, kept apart from the card's own feed in cardFeedId.
     */
    private String feedId;
    private String cardFeedId;
    private String source;
    /**
     * Kept as a String here, whereas AddedLinkListSetting keeps its use scope as an int.
     */
    private String useScope;
    private String comId;
    private String adminAccount;
    private OrgAdminEntity entity;
    /**
     * Has a setter but no getter, so nothing in this class reads it back.
     */
    private boolean refresh;
    /**
     * The setter stores the caller's list itself, not a copy, so later changes to that list show
     * through the getter.
     */
    private List<TNPGetListRegisterAppOutput> mPluginOrPanelBean;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getCardFeedId() {
        return cardFeedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getUseScope() {
        return useScope;
    }

    public void setUseScope(String useScope) {
        this.useScope = useScope;
    }

    public String getComId() {
        return comId;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }

    public String getAdminAccount() {
        return adminAccount;
    }

    public void setAdminAccount(String adminAccount) {
        this.adminAccount = adminAccount;
    }

    public OrgAdminEntity getEntity() {
        return entity;
    }

    public void setEntity(OrgAdminEntity entity) {
        this.entity = entity;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public List<TNPGetListRegisterAppOutput> getmPluginOrPanelBean() {
        return mPluginOrPanelBean;
    }

    public void setmPluginOrPanelBean(List<TNPGetListRegisterAppOutput> mPluginOrPanelBean) {
        this.mPluginOrPanelBean = mPluginOrPanelBean;
    }
}

/*
 * Plain holder for what a card's link settings screen needs, filled and read through its setters
 * and getters.
 */
package com.syvero.toon.business.bean;

import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;

import java.util.List;

/**
 * What the link settings of a card need: the visiting and visited feeds, where the links are deployed (source and use scope), the company admin, and the links now registered.
 */
public class AddedLinkListSetting {
    private String feedId;
    private String beFeedId;
    private String source;
    /**
     * An int here, unlike the String use scope in AddedAppListSetting, so an unset value reads as
     * 0, not null.
     */
    private int useScope;
    /**
     * Has a setter but no getter, so nothing in this class reads it back.
     */
    private String comId;
    private String type;
    private OrgAdminEntity entity;
    /**
     * Stored by reference; changes the caller makes to this list afterwards show through
     * getPluginList.
     */
    private List<TNPGetListRegisterAppOutput> pluginList;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getBeFeedId() {
        return beFeedId;
    }

    public void setBeFeedId(String beFeedId) {
        this.beFeedId = beFeedId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getUseScope() {
        return useScope;
    }

    public void setUseScope(int useScope) {
        this.useScope = useScope;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public OrgAdminEntity getEntity() {
        return entity;
    }

    public void setEntity(OrgAdminEntity entity) {
        this.entity = entity;
    }

    public List<TNPGetListRegisterAppOutput> getPluginList() {
        return pluginList;
    }

    public void setPluginList(List<TNPGetListRegisterAppOutput> pluginList) {
        this.pluginList = pluginList;
    }
}

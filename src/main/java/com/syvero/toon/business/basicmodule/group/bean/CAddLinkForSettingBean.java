/*
 * Carries values from the settings screen to the link editor as a plain holder: each setter stores
 * what it gets and each getter returns the field as stored, with no checks, defaults or
 * conversion. Every field stays null, or 0 for useScope, until it is set, and some fields have
 * only a setter.
 */
package com.syvero.toon.business.basicmodule.group.bean;

import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import java.util.ArrayList;

/**
 * The group's links as the settings screen hands them to the link editor: the list and who
 * manages it.
 */
public class CAddLinkForSettingBean {
    private String feedId;
    private String beFeedId;
    private String source;
    private int useScope;
    private String comId;
    /**
     * Typed as OrgAdminEntity here, while the app-library holder keeps its entity as a plain
     * Object.
     */
    private OrgAdminEntity entity;
    private String type;
    private ArrayList<TNPGetListRegisterAppOutput> pluginList;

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

    public void setUseScope(int useScope) {
        this.useScope = useScope;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }

    public OrgAdminEntity getEntity() {
        return entity;
    }

    public void setEntity(OrgAdminEntity entity) {
        this.entity = entity;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ArrayList<TNPGetListRegisterAppOutput> getPluginList() {
        return pluginList;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show through
     * getPluginList.
     */
    public void setPluginList(ArrayList<TNPGetListRegisterAppOutput> pluginList) {
        this.pluginList = pluginList;
    }
}

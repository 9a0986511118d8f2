/*
 * Holds what the settings screen hands to the app library as a plain value carrier: setters store,
 * getters return, and nothing is checked or derived, so unset fields stay null. The title, back
 * title and useScope can be set but have no getter here.
 */
package com.syvero.toon.business.basicmodule.group.bean;

import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import java.util.ArrayList;

/**
 * The group's apps as the settings screen hands them to the app library: the list and who manages
 * it.
 */
public class CPluginAppAddForSettingBean {
    private String title;
    private String backTitle;
    private String feedId;
    private String cardFeedId;
    private String source;
    /**
     * Kept as a String, unlike the int useScope of the link-editor holder, so a value moved
     * between the two must be converted by the caller.
     */
    private String useScope;
    /**
     * Declared as Object, so any value fits, and a reader must cast it back to whatever type the
     * sender stored.
     */
    private Object entity;
    private String comId;
    private String adminAccount;
    private ArrayList<TNPGetListRegisterAppOutput> mPluginOrPanelBean;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBackTitle(String backTitle) {
        this.backTitle = backTitle;
    }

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

    public void setUseScope(String useScope) {
        this.useScope = useScope;
    }

    public Object getEntity() {
        return entity;
    }

    public void setEntity(Object entity) {
        this.entity = entity;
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

    /**
     * The accessor names keep the field's m prefix exactly as written, so callers must use
     * getmPluginOrPanelBean and setmPluginOrPanelBean. The stored list is the caller's own
     * reference, not a copy.
     */
    public ArrayList<TNPGetListRegisterAppOutput> getmPluginOrPanelBean() {
        return mPluginOrPanelBean;
    }

    public void setmPluginOrPanelBean(ArrayList<TNPGetListRegisterAppOutput> mPluginOrPanelBean) {
        this.mPluginOrPanelBean = mPluginOrPanelBean;
    }
}

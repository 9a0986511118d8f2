/*
 * Holds the data behind a personal card and its workbench: the card's own and company feed ids,
 * the staff and organization card entities, the card list result, the feed, and the app lists.
 * Most setters just store the reference they are given. setStaffPlugin instead copies into a list
 * the bean owns. The getOtherLink and getCompanyOtherLink helpers, and getAppAndRecomend, build
 * their results from the current fields on every call, so they reflect whatever was set last.
 */
package com.syvero.toon.business.frame.bean;

import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPToonAppListOutput;
import com.syvero.toon.router.provider.card.TNPGetListCardResult;
import com.syvero.toon.router.provider.company.AttachFieldEntity;
import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 个人名片和工作台的数据实现
 */
public class WorkBenchCardBean implements Serializable {
    private String feedId;

    private StaffCardEntity staffEntity;

    private OrgCardEntity orgEntity;

    private TNPGetListCardResult cardResult;

    /**
     *员工所在企业Id
     * feedId还是本身的feedId，gcFeedId 是企业feedId
     */
    private String gcFeedId;
    private int viewType;
    private TNPFeed feed;
    /**
     * Created once and never replaced, so the list returned by getStaffPlugin stays live: a later
     * setStaffPlugin clears and refills this same object, and anyone holding it sees the new
     * contents.
     */
    private List<Object> staffPlugin = new ArrayList<>();
    private List<TNPGetListRegisterAppOutput> appList;
    private TNPToonAppListOutput recommend;

    private String ownFeedId;


    public List<Object> getStaffPlugin() {
        return staffPlugin;
    }

    /**
     * Clearing runs before the copy, so a null argument makes addAll throw after the old contents
     * are already gone. Later changes to the caller's list do not reach the bean.
     */
    public void setStaffPlugin(List<TNPGetListRegisterAppOutput> staffPlugin) {
        this.staffPlugin.clear();
        this.staffPlugin.addAll(staffPlugin);
    }

    public TNPGetListCardResult getCardResult() {
        return cardResult;
    }

    public void setCardResult(TNPGetListCardResult cardResult) {
        this.cardResult = cardResult;
    }

    public String getOwnFeedId() {
        return ownFeedId;
    }

    public void setOwnFeedId(String ownFeedId) {
        this.ownFeedId = ownFeedId;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public TNPFeed getFeed() {
        return feed;
    }

    public void setFeed(TNPFeed feed) {
        this.feed = feed;
    }

    public StaffCardEntity getStaffCardEntity() {
        return staffEntity;
    }


    public String getGcFeedId() {
        return gcFeedId;
    }

    public void setGcFeedId(String gcFeedId) {
        this.gcFeedId = gcFeedId;
    }

    public void setStaffCardEntity(StaffCardEntity staffCardEntity) {
        this.staffEntity = staffCardEntity;
    }

    public OrgCardEntity getOrgCardEntity() {
        return orgEntity;
    }

    public void setOrgCardEntity(OrgCardEntity mTNPOrg) {
        this.orgEntity = mTNPOrg;
    }

    /**
     * Keeps the caller's list itself, unlike setStaffPlugin, so later edits to that list show up
     * in getAppAndRecomend.
     */
    public void setAppList(List<TNPGetListRegisterAppOutput> appList) {
        this.appList = appList;

    }

    public void setRecommend(TNPToonAppListOutput recommend) {
        this.recommend = recommend;
    }

    /**
     * 获取员工链接
     *
     * @return
     */
    public HashMap<Integer, String> getOtherLink() {
        // Gives an empty map when there is no staff entity or its field list is null or empty. If
        // a field id repeats, the later entry wins: fields (4,"a") then (4,"b") give {4="b"}.
        HashMap<Integer, String> otherLinkMap = new HashMap<>();
        if (staffEntity != null) {
            List<AttachFieldEntity> otherLinks = staffEntity.getFieldList();
            if (otherLinks != null && !otherLinks.isEmpty()) {
                for (AttachFieldEntity otherLink : otherLinks) {
                    otherLinkMap.put(otherLink.getFieldId(), otherLink.getFieldValue());
                }
            }
        }
        return otherLinkMap;
    }

    /**
     * 获取企业链接
     *
     * @return
     */
    public HashMap<Integer, String> getCompanyOtherLink() {
        // Same build as getOtherLink but over the organization entity's fields, so its keys line
        // up with the company link ids in FrameConfig.
        HashMap<Integer, String> otherLinkMap = new HashMap<>();
        if (orgEntity != null) {
            List<AttachFieldEntity> otherLinks = orgEntity.getFieldList();
            if (otherLinks != null && !otherLinks.isEmpty()) {
                for (AttachFieldEntity otherLink : otherLinks) {
                    otherLinkMap.put(otherLink.getFieldId(), otherLink.getFieldValue());
                }
            }
        }
        return otherLinkMap;
    }

    /**
     * Recommended apps come first, then registered apps: recommend list [r1] with appList [a1, a2]
     * gives [r1, a1, a2]. If both are null the result is an empty list. A fresh list is built on
     * every call, so callers can change it freely.
     */
    public List<Object> getAppAndRecomend() {
        ArrayList<Object> appAndRecomends = new ArrayList<>();
        if (recommend != null && recommend.getList() != null) {
            appAndRecomends.addAll(recommend.getList());
        }
        if (appList != null) {
            appAndRecomends.addAll(appList);
        }
        return appAndRecomends;
    }
}

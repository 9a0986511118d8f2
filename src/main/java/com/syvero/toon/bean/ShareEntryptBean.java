package com.syvero.toon.bean;

import java.util.List;

/**
 * The ids a share code carries, sent as JSON to be encrypted: a card's feed id (and list), a
 * group's entries and forum, or a staff or org card with its company.
 */
public class ShareEntryptBean {
    private String feedId;
    private List<String> feedIdList;
    private List<ShareEntryGroupBean> list;
    private String forumId;
    private String groupFeedId;
    private String staffFeedIdStr;
    private String orgFeedIdStr;
    private String comId;

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setFeedIdList(List<String> feedIdList) {
        this.feedIdList = feedIdList;
    }

    public void setList(List<ShareEntryGroupBean> list) {
        this.list = list;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public void setGroupFeedId(String groupFeedId) {
        this.groupFeedId = groupFeedId;
    }

    public void setStaffFeedIdStr(String staffFeedIdStr) {
        this.staffFeedIdStr = staffFeedIdStr;
    }

    public void setOrgFeedIdStr(String orgFeedIdStr) {
        this.orgFeedIdStr = orgFeedIdStr;
    }

    public void setComId(String comId) {
        this.comId = comId;
    }
}

/*
 * A plain holder for one group with sixteen fields and a getter and setter for each, and nothing
 * is checked or converted. Every field is a String, including the counts (memberCount, readedNum,
 * unReadNum) and the times (operateTime, updateTime). Any arithmetic or numeric comparison on
 * these must convert them first.
 */
package com.syvero.db.dao.entity;

/**
 * A group (forum) of one of my cards, as my_forum keeps it.
 */
public class MyForum {
    /**
     * id is a String here, while the _id keys of the other tables are Long. Nothing in this class
     * ties it to a key column.
     */
    private String id;
    private String feedId;
    private String cardFeedId;
    private String groupName;
    private String groupLogo;
    private String status;
    private String permissionType;
    /**
     * memberCount is text, so an empty or non-numeric value is stored as is and fails only when
     * something parses it.
     */
    private String memberCount;
    private String backgroundId;
    /**
     * dissolutionType and dissolutionReason are stored separately, and setting one does not clear
     * the other.
     */
    private String dissolutionType;
    private String dissolutionReason;
    /**
     * operateTime and updateTime are text. Comparing them as strings orders them correctly only if
     * they share one fixed-width format: "09" sorts before "10", but "9" sorts after "10".
     */
    private String operateTime;
    private String showStatus;
    /**
     * readedNum and unReadNum are independent strings, and nothing here keeps their sum equal to
     * memberCount.
     */
    private String readedNum;
    private String unReadNum;
    private String updateTime;

    /**
     * Getters return null for any field never set, since no field has a default value.
     */
    public String getId() {
        return id;
    }

    /**
     * Setters store the reference as given, null included, with no trimming or validation.
     */
    public void setId(String id) {
        this.id = id;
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

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupLogo() {
        return groupLogo;
    }

    public void setGroupLogo(String groupLogo) {
        this.groupLogo = groupLogo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPermissionType() {
        return permissionType;
    }

    public void setPermissionType(String permissionType) {
        this.permissionType = permissionType;
    }

    public String getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(String memberCount) {
        this.memberCount = memberCount;
    }

    public String getBackgroundId() {
        return backgroundId;
    }

    public void setBackgroundId(String backgroundId) {
        this.backgroundId = backgroundId;
    }

    public String getDissolutionType() {
        return dissolutionType;
    }

    public void setDissolutionType(String dissolutionType) {
        this.dissolutionType = dissolutionType;
    }

    public String getDissolutionReason() {
        return dissolutionReason;
    }

    public void setDissolutionReason(String dissolutionReason) {
        this.dissolutionReason = dissolutionReason;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    public String getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(String showStatus) {
        this.showStatus = showStatus;
    }

    public String getReadedNum() {
        return readedNum;
    }

    public void setReadedNum(String readedNum) {
        this.readedNum = readedNum;
    }

    public String getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(String unReadNum) {
        this.unReadNum = unReadNum;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}

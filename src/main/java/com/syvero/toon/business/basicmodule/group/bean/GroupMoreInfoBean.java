/*
 * Carries the values the group profile shows from whoever fills them to the screen, each one as a
 * string. Every setter stores one field and every getter returns it, with nothing checked or
 * converted, so an unset field reads back as null.
 */
package com.syvero.toon.business.basicmodule.group.bean;

/**
 * What the group profile shows: the visiting card, the group and its details.
 */
public class GroupMoreInfoBean {
    /**
     * visitFeedId and beVisitedFeedId are separate values that may be equal; nothing here compares
     * them.
     */
    private String visitFeedId;
    private String beVisitedFeedId;
    /**
     * aspect and groupType are free strings, and this class defines no allowed values for them.
     */
    private String aspect;
    private String groupType;
    /**
     * avatarId and groupBlackImg are passed on exactly as stored. The profile view's
     * setGroupAvatar and setGroupBackGround take matching string arguments.
     */
    private String avatarId;
    private String groupBlackImg;
    private String groupName;
    private String groupSubTitle;
    private String groupNo;
    private String category;
    private String des;
    /**
     * A string rather than a boolean, so callers compare its text. This class does not define
     * which values mean yes.
     */
    private String isSpecifyLocation;
    /**
     * Kept as a string; any formatting of the creation date happens outside this class.
     */
    private String createTime;
    /**
     * Holds only text; the profile holder keeps no coordinates.
     */
    private String address;

    public String getVisitFeedId() {
        return visitFeedId;
    }

    public void setVisitFeedId(String visitFeedId) {
        this.visitFeedId = visitFeedId;
    }

    public String getBeVisitedFeedId() {
        return beVisitedFeedId;
    }

    public void setBeVisitedFeedId(String beVisitedFeedId) {
        this.beVisitedFeedId = beVisitedFeedId;
    }

    public String getAspect() {
        return aspect;
    }

    public void setAspect(String aspect) {
        this.aspect = aspect;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    public String getGroupBlackImg() {
        return groupBlackImg;
    }

    public void setGroupBlackImg(String groupBlackImg) {
        this.groupBlackImg = groupBlackImg;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupSubTitle() {
        return groupSubTitle;
    }

    public void setGroupSubTitle(String groupSubTitle) {
        this.groupSubTitle = groupSubTitle;
    }

    public String getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getIsSpecifyLocation() {
        return isSpecifyLocation;
    }

    public void setIsSpecifyLocation(String isSpecifyLocation) {
        this.isSpecifyLocation = isSpecifyLocation;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}

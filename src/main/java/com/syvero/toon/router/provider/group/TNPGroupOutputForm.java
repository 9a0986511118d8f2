/*
 * Holds one group as read from a server reply. Only feed, owner card, name, spread title,
 * introduction, enroll type and the members flag have setters, so only they can be changed once
 * the object exists; every other field can only be read. Being Serializable, the whole object can
 * be put into an Intent or Bundle.
 */
package com.syvero.toon.router.provider.group;

import java.io.Serializable;
import java.util.List;

/**
 * A group as the server gives it: its feed, owner card, name, logo and background, introduction,
 * category, join mode, location, tags and version.
 */
public class TNPGroupOutputForm implements Serializable {
    private String feedId;
    private String cardFeedId;
    private String groupNo;
    private String name;
    private String groupLogo;
    private String groupBlackImg;
    private String spreadTitle;
    private String des;
    private String broadcastCategory;
    private String broadcastSubCategory;
    /**
     * The three int flags have no initializer, so a group whose reply leaves one out reads 0.
     */
    private int enrollType;
    private int membersIsOpenToOut;
    private int isSpecifyLocation;
    /**
     * Address and both coordinates are kept as the strings given, with no parsing or range check
     * here.
     */
    private String address;
    private String lat;
    private String lng;
    /**
     * createTime is a primitive long and reads 0 when absent, whereas version below is a boxed
     * Long and reads null.
     */
    private long createTime;
    private Long version;
    /**
     * Null when the reply carries no tags; getGroupTagList hands back this same list object, so
     * changes made through it show in the group.
     */
    private List<TNPGroupTagOutput> groupTagList;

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

    public String getGroupNo() {
        return groupNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGroupLogo() {
        return groupLogo;
    }

    public String getGroupBlackImg() {
        return groupBlackImg;
    }

    public String getSpreadTitle() {
        return spreadTitle;
    }

    public void setSpreadTitle(String spreadTitle) {
        this.spreadTitle = spreadTitle;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getBroadcastCategory() {
        return broadcastCategory;
    }

    public String getBroadcastSubCategory() {
        return broadcastSubCategory;
    }

    public int getEnrollType() {
        return enrollType;
    }

    public void setEnrollType(int enrollType) {
        this.enrollType = enrollType;
    }

    public int getMembersIsOpenToOut() {
        return membersIsOpenToOut;
    }

    public void setMembersIsOpenToOut(int membersIsOpenToOut) {
        this.membersIsOpenToOut = membersIsOpenToOut;
    }

    public int getIsSpecifyLocation() {
        return isSpecifyLocation;
    }

    public String getAddress() {
        return address;
    }

    public long getCreateTime() {
        return createTime;
    }

    public Long getVersion() {
        return version;
    }

    public List<TNPGroupTagOutput> getGroupTagList() {
        return groupTagList;
    }
}

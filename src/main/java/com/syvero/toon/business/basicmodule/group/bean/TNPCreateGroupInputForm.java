package com.syvero.toon.business.basicmodule.group.bean;

import com.syvero.toon.router.provider.group.TNPInviteGroupMemberInput;
import java.util.List;

/**
 * What creating a group sends: the creator's card, the group's name, introduction, logo,
 * category, join mode, location and first members.
 */
public class TNPCreateGroupInputForm {
    private String cardFeedId;
    private String cardName;
    private String name;
    private String spreadTitle;
    private String groupLogo;
    private String broadcastCategory;
    private String broadcastSubCategory;
    private String enrollType;
    private String isSpecifyLocation;
    private String address;
    private String lat;
    private String lng;
    private List<TNPInviteGroupMemberInput> groupMemberList;

    public String getCardFeedId() {
        return cardFeedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpreadTitle() {
        return spreadTitle;
    }

    public void setSpreadTitle(String spreadTitle) {
        this.spreadTitle = spreadTitle;
    }

    public String getGroupLogo() {
        return groupLogo;
    }

    public void setGroupLogo(String groupLogo) {
        this.groupLogo = groupLogo;
    }

    public String getBroadcastCategory() {
        return broadcastCategory;
    }

    public void setBroadcastCategory(String broadcastCategory) {
        this.broadcastCategory = broadcastCategory;
    }

    public String getBroadcastSubCategory() {
        return broadcastSubCategory;
    }

    public void setBroadcastSubCategory(String broadcastSubCategory) {
        this.broadcastSubCategory = broadcastSubCategory;
    }

    public String getEnrollType() {
        return enrollType;
    }

    public void setEnrollType(String enrollType) {
        this.enrollType = enrollType;
    }

    public String getIsSpecifyLocation() {
        return isSpecifyLocation;
    }

    public void setIsSpecifyLocation(String isSpecifyLocation) {
        this.isSpecifyLocation = isSpecifyLocation;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setGroupMemberList(List<TNPInviteGroupMemberInput> groupMemberList) {
        this.groupMemberList = groupMemberList;
    }
}

/*
 * Collects what a create-group request carries, filled through setters only. The class has no
 * getters, so none of its values can be read back through its own methods. Nothing is checked, and
 * unset fields stay null.
 */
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
    /**
     * broadcastCategory and broadcastSubCategory are set separately, and nothing here checks that
     * the sub-category belongs to the category.
     */
    private String broadcastCategory;
    private String broadcastSubCategory;
    /**
     * enrollType, isSpecifyLocation, lat and lng are all strings and are passed through as given.
     */
    private String enrollType;
    private String isSpecifyLocation;
    private String address;
    private String lat;
    private String lng;
    private List<TNPInviteGroupMemberInput> groupMemberList;

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSpreadTitle(String spreadTitle) {
        this.spreadTitle = spreadTitle;
    }

    public void setGroupLogo(String groupLogo) {
        this.groupLogo = groupLogo;
    }

    public void setBroadcastCategory(String broadcastCategory) {
        this.broadcastCategory = broadcastCategory;
    }

    public void setBroadcastSubCategory(String broadcastSubCategory) {
        this.broadcastSubCategory = broadcastSubCategory;
    }

    public void setEnrollType(String enrollType) {
        this.enrollType = enrollType;
    }

    public void setIsSpecifyLocation(String isSpecifyLocation) {
        this.isSpecifyLocation = isSpecifyLocation;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    /**
     * Keeps the caller's member list itself, not a copy, so changing that list afterwards changes
     * what this form holds. A null list is stored as null.
     */
    public void setGroupMemberList(List<TNPInviteGroupMemberInput> groupMemberList) {
        this.groupMemberList = groupMemberList;
    }
}

/*
 * Holds one interest entry as text fields, plus a boolean isCheck that starts false and is changed
 * only through setIsCheck.
 */
package com.syvero.toon.router.provider.card;

import java.io.Serializable;

/**
 * An interest: a common one from the server (customType "0") or one a card added itself ("1",
 * with its feedId).
 */
public class TNPInterest implements Serializable {
    private String interestId;
    private String name;
    private String customType;
    private String type;
    /**
     * displayOrder is a String, so comparing two values as text puts "10" before "9"; parse them
     * to numbers before sorting by it.
     */
    private String displayOrder;
    /**
     * createTime and updateTime can be set but have no getters here, so they are only read back
     * through reflection such as JSON serialization.
     */
    private String createTime;
    private String updateTime;
    private String status;
    private String iconUrl;
    private String feedId;
    /**
     * The field is named isCheck, with accessors isCheck() and setIsCheck(); a reflection-based
     * JSON mapper such as Gson uses the field name "isCheck" as the key.
     */
    private boolean isCheck;

    public String getInterestId() {
        return interestId;
    }

    public void setInterestId(String interestId) {
        this.interestId = interestId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCustomType() {
        return customType;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(String displayOrder) {
        this.displayOrder = displayOrder;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
}

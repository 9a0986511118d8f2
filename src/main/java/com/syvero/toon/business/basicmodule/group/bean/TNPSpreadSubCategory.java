/*
 * Holds one sub-category as strings: subId and type can only be set, subName can be set and read
 * back, and nothing is checked.
 */
package com.syvero.toon.business.basicmodule.group.bean;

/**
 * A sub-category of groups: its id, kind and name.
 */
public class TNPSpreadSubCategory {
    private String subId;
    private String type;
    private String subName;

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }
}

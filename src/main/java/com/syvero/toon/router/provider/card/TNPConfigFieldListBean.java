/*
 * Holds one card field's configuration as sixteen String fields, ids, flags and times included, so
 * callers parse any number or time themselves. Thirteen fields have setters. createTime,
 * updateTime and type have getters only, so no method here ever changes those three.
 */
package com.syvero.toon.router.provider.card;

/**
 * The config of one card field as the server lists it: name, type, display, validation and
 * status, for the config type it belongs to.
 */
public class TNPConfigFieldListBean {
    /**
     * This is text, while CustomFieldBean and TNPCustomFieldListBean hold fieldId as a long.
     * Matching a configuration to a custom field therefore needs a conversion, e.g.
     * Long.parseLong("42") gives 42.
     */
    private String fieldId;
    private String fieldName;
    private String fieldType;
    private String fromWhere;
    private String displayName;
    private String cardType;
    private String ownerId;
    private String remark;
    /**
     * Kept as plain text, and nothing here compiles or checks it. A malformed pattern only fails
     * where a caller passes it to java.util.regex.Pattern.compile, which throws
     * PatternSyntaxException.
     */
    private String validateRegex;
    /**
     * Flags such as searchStatus and status are text, so they compare by characters. For example,
     * "1".equals(value) is false for "01" or " 1".
     */
    private String searchStatus;
    private String viewType;
    private String viewData;
    private String status;
    /**
     * The times are stored unparsed, and createTime and updateTime have no setters, so only their
     * getters expose them.
     */
    private String createTime;
    private String updateTime;
    /**
     * This is a separate field from cardType and fieldType, so none of the three can stand in for
     * another.
     */
    private String type;

    public String getFieldId() {
        return fieldId;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldType() {
        return fieldType;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    public String getFromWhere() {
        return fromWhere;
    }

    public void setFromWhere(String fromWhere) {
        this.fromWhere = fromWhere;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getValidateRegex() {
        return validateRegex;
    }

    public void setValidateRegex(String validateRegex) {
        this.validateRegex = validateRegex;
    }

    public String getSearchStatus() {
        return searchStatus;
    }

    public void setSearchStatus(String searchStatus) {
        this.searchStatus = searchStatus;
    }

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public String getViewData() {
        return viewData;
    }

    public void setViewData(String viewData) {
        this.viewData = viewData;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getType() {
        return type;
    }
}

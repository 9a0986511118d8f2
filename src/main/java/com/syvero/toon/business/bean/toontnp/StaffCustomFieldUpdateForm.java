/*
 * Request body for changing one existing custom field of a staff card; it has only setters.
 */
package com.syvero.toon.business.bean.toontnp;

/**
 * A custom field of a staff card, changed.
 */
public class StaffCustomFieldUpdateForm {
    private String feedId;
    /**
     * Picks which field of the card to change; fieldName and fieldValue carry its new name and
     * value.
     */
    private String fieldId;
    private String fieldName;
    private String fieldValue;

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }
}

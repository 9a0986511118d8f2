package com.syvero.toon.business.bean.toontnp;

/**
 * A custom field to add to a staff card.
 */
public class StaffCustomFieldAddForm {
    private String feedId;
    private String fieldName;
    private String fieldValue;

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }
}

package com.syvero.toon.business.bean.toontnp;

/**
 * A custom field of a staff card, to delete.
 */
public class StaffCustomFieldDeleteForm {
    private String feedId;
    private String fieldId;

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }
}

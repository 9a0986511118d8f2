package com.syvero.toon.business.bean.toontnp;

/**
 * The custom field the server added.
 */
public class StaffCustomFieldOutput {
    private String feedId;
    private String fieldId;

    public String getFeedId() {
        return feedId;
    }

    public String getFieldId() {
        return fieldId;
    }
}

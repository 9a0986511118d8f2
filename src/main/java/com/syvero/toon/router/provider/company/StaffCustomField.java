/*
 * Holds one custom field of a staff card: the card's feedId, a numeric field id, and the field's
 * name and value as text.
 */
package com.syvero.toon.router.provider.company;

import java.io.Serializable;

/**
 * A custom field of a staff card: a name and a value.
 */
public class StaffCustomField implements Serializable {
    /**
     * feedId can be set but has no getter, so it is only read back through reflection such as JSON
     * serialization.
     */
    private String feedId;
    private int fieldId;
    private String fieldName;
    private String fieldValue;

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public int getFieldId() {
        return fieldId;
    }

    public void setFieldId(int fieldId) {
        this.fieldId = fieldId;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }
}

/*
 * Holds a card's feedId and the id, name and value of one of its custom fields, for a custom field
 * request.
 */
package com.syvero.toon.business.basicmodule.card.bean.net;

/**
 * A custom field to create, update or delete on a card.
 */
public class TNPCustomFieldInput {
    private String feedId;
    /**
     * A long, the same type as the id the server returns for a new custom field. It is 0 until
     * set.
     */
    private long fieldId;
    private String fieldName;
    private String fieldValue;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public long getFieldId() {
        return fieldId;
    }

    public void setFieldId(long fieldId) {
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

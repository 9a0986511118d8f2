/*
 * Matches CustomFieldBean in fields, types and accessors. Being Serializable, a listed item can be
 * handed between screens as it is, or copied into a CustomFieldBean field by field.
 */
package com.syvero.toon.router.provider.card;

import java.io.Serializable;

/**
 * A custom field (name and value) of a card, as the server lists it.
 */
public class TNPCustomFieldListBean implements Serializable {
    /**
     * A long that defaults to 0 when not set. Comparing it with TNPConfigFieldListBean's text
     * fieldId needs String.valueOf or Long.parseLong.
     */
    private long fieldId;
    private String fieldName;
    private String fieldValue;
    private String feedId;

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

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}

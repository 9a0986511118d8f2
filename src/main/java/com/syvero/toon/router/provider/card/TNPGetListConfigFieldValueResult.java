package com.syvero.toon.router.provider.card;

import java.io.Serializable;

/**
 * The value of one configured field (4 phone, 6 email) on a card, with whether it is shown
 * (status 0 hides it).
 */
public class TNPGetListConfigFieldValueResult implements Serializable {
    private int fieldId;
    private String fieldValue;
    private int status;

    public int getFieldId() {
        return fieldId;
    }

    public void setFieldId(int fieldId) {
        this.fieldId = fieldId;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

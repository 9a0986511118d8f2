package com.syvero.toon.business.basicmodule.card.bean.local;

/**
 * A configured contact field of a card (4 phone, 6 email) as the edit screen shows it.
 */
public class CardConfigFieldBean {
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

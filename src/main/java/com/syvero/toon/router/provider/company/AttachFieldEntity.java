package com.syvero.toon.router.provider.company;

/**
 * A contact field of a card: its field id (phone, email, IP, address...) and value.
 */
public class AttachFieldEntity {
    private int fieldId;
    private String fieldValue;

    public int getFieldId() {
        return fieldId;
    }

    public void setFieldId(int fieldId) {
        this.fieldId = fieldId;
    }

    public String getFieldValue() {
        return fieldValue;
    }
}

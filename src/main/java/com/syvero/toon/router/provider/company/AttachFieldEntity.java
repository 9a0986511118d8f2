package com.syvero.toon.router.provider.company;

/**
 * An extra field of a staff or company card (such as a link): its field id and value.
 */
public class AttachFieldEntity {
    private int fieldId;
    private String fieldValue;

    public int getFieldId() {
        return fieldId;
    }

    public String getFieldValue() {
        return fieldValue;
    }
}

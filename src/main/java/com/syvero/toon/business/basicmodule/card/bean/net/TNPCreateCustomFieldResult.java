package com.syvero.toon.business.basicmodule.card.bean.net;

/**
 * The id the server gave a new custom field.
 */
public class TNPCreateCustomFieldResult {
    private long fieldId;

    public long getFieldId() {
        return fieldId;
    }
}

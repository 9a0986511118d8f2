package com.syvero.toon.business.bean.toontnp;

/**
 * One contact field of a card (phone, email, IP or address) to save.
 */
public class TNPAttachFieldForm {
    private String feedId;
    private int fieldId;
    private String fieldValue;
    private int status;

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setFieldId(int fieldId) {
        this.fieldId = fieldId;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

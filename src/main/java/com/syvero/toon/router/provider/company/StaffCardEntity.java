package com.syvero.toon.router.provider.company;

import java.util.List;

/**
 * A staff card, as the server returns it: the company it belongs to and its number and extra fields.
 */
public class StaffCardEntity {
    private long comId;
    private String cardNo;
    private List<AttachFieldEntity> fieldList;

    public long getComId() {
        return comId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public List<AttachFieldEntity> getFieldList() {
        return fieldList;
    }
}

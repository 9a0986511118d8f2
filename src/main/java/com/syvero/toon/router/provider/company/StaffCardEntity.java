package com.syvero.toon.router.provider.company;

import java.util.List;

/**
 * A staff card, as the server returns it: the company it belongs to, its number, extra fields and
 * exchange mode; useStatus 1 in use.
 */
public class StaffCardEntity {
    private long comId;
    private String cardNo;
    private List<AttachFieldEntity> fieldList;
    private int exchangeMode;
    private int useStatus;

    public long getComId() {
        return comId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public List<AttachFieldEntity> getFieldList() {
        return fieldList;
    }

    public int getExchangeMode() {
        return exchangeMode;
    }

    public int getUseStatus() {
        return useStatus;
    }
}

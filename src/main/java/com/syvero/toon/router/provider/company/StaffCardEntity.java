package com.syvero.toon.router.provider.company;

/**
 * A staff card, as the server returns it: the company it belongs to and its number.
 */
public class StaffCardEntity {
    private long comId;
    private String cardNo;

    public long getComId() {
        return comId;
    }

    public String getCardNo() {
        return cardNo;
    }
}

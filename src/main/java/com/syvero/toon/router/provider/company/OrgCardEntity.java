package com.syvero.toon.router.provider.company;

/**
 * A company card, as the server returns it.
 */
public class OrgCardEntity {
    private int exchangeMode;

    public int getExchangeMode() {
        return exchangeMode;
    }
}

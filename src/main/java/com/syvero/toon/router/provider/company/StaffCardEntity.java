package com.syvero.toon.router.provider.company;

/**
 * A staff card, as the server returns it: useStatus 1 in use.
 */
public class StaffCardEntity {
    private int exchangeMode;
    private int useStatus;

    public int getExchangeMode() {
        return exchangeMode;
    }

    public int getUseStatus() {
        return useStatus;
    }
}

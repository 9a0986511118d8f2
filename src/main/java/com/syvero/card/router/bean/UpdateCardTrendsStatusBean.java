package com.syvero.card.router.bean;

/**
 * Whether a trends switch was changed.
 */
public class UpdateCardTrendsStatusBean {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}

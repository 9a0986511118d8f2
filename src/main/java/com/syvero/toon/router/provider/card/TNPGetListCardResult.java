package com.syvero.toon.router.provider.card;

/**
 * A card as the server returns it.
 */
public class TNPGetListCardResult {
    private String title;
    private String cardNumber;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCardNumber() {
        return cardNumber;
    }
}

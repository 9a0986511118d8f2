package com.syvero.toon.router.provider.card;

/**
 * A card as the server returns it.
 */
public class TNPGetListCardResult {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

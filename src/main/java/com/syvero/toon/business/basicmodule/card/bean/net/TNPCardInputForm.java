/*
 * Request body for creating a card, filled through its two setters.
 */
package com.syvero.toon.business.basicmodule.card.bean.net;

/**
 * What creating a card sends.
 */
public class TNPCardInputForm {
    private String title;
    private String subtitle;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}

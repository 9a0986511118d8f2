package com.syvero.toon.business.basicmodule.card.bean.net;

/**
 * Asks for the self-description labels changed since version.
 */
public class TNPGetListSelfIntroLabelInput {
    private String version;

    public void setVersion(String version) {
        this.version = version;
    }
}

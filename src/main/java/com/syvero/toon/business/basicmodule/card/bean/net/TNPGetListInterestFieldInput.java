package com.syvero.toon.business.basicmodule.card.bean.net;

/**
 * Asks for the interests changed since version.
 */
public class TNPGetListInterestFieldInput {
    private String version;

    public void setVersion(String version) {
        this.version = version;
    }
}

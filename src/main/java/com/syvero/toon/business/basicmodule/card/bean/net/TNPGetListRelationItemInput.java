package com.syvero.toon.business.basicmodule.card.bean.net;

/**
 * Asks for my card relations changed since version.
 */
public class TNPGetListRelationItemInput {
    private String version;

    public void setVersion(String version) {
        this.version = version;
    }
}

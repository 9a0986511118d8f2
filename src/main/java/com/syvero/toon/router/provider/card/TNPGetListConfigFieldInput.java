package com.syvero.toon.router.provider.card;

/**
 * Asks for the field configs of a type changed since version.
 */
public class TNPGetListConfigFieldInput {
    private String type;
    private String version;

    public void setType(String type) {
        this.type = type;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}

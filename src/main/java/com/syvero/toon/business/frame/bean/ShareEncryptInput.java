package com.syvero.toon.business.frame.bean;

/**
 * A share code's cipher text to be read back.
 */
public class ShareEncryptInput {
    private String cypherText;

    public void setCypherText(String cypherText) {
        this.cypherText = cypherText;
    }
}

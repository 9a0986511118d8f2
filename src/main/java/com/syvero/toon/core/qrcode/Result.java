package com.syvero.toon.core.qrcode;

/**
 * What the QR decoder read from a picture: its text.
 */
public class Result {
    private final String text;

    public Result(com.google.zxing.Result result) {
        this.text = result == null ? null : result.getText();
    }

    public String getText() {
        return text;
    }
}

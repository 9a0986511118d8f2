package com.syvero.toon.common.toontnp.common;

/**
 * The "meta" part of every server reply: code 0 means success, any other code names the failure
 * and message tells it.
 */
public class MetaBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}

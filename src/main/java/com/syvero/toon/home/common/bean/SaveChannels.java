package com.syvero.toon.home.common.bean;

/**
 * Reply to saving my channels: success is the string "true" when the lists were stored.
 */
public class SaveChannels {
    private String success;

    public String getSuccess() {
        return success;
    }
}

package com.syvero.toon.configs;

/**
 * Keys the app's screens share for what they hand each other.
 */
public class CommonConfig {
    /**
     * The chosen contact's TNPFeed in a picker's result.
     */
    public static final String CONTACT_FEED = "contactFeed";
    /**
     * Set on a refresh notice that asks for a reload from the server.
     */
    public static final String IS_REFRESH = "isRefresh";

    /**
     * How a screen was entered (an int).
     */
    public static final String ENTER_TYPE = "enterType";

    /**
     * Starts the text of a group chat's QR code; the group's JSON follows it.
     */
    public static final String PRE_QRCODE_CHATGROUP_MSG = "toon://chatgroup/";
}

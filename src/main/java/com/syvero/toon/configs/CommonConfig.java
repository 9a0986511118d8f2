package com.syvero.toon.configs;

/**
 * Keys the app's screens share for what they hand each other, the app's name, and the address
 * in-app links are wrapped in so a scanner outside the app can open them.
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

    public static final String APP_NAME = "中青通";

    public static final String NAME = APP_NAME;

    /**
     * The app's code page; the in-app link follows it.
     */
    public static final String GENERATE_CODE_URL = "https://t.cardshare.example/toon/code.html?url=";

    /**
     * How a screen was entered (an int).
     */
    public static final String ENTER_TYPE = "enterType";

    /**
     * Starts the text of a group chat's QR code; the group's JSON follows it.
     */
    public static final String PRE_QRCODE_CHATGROUP_MSG = "toon://chatgroup/";
}

package com.syvero.toon.common.utils;

/**
 * The build's flavour: the domain prefix of its servers ("" for production), the app type (100
 * for Toon itself) and whether the default router tables use https.
 */
public class ToonMetaData {

    public static String TOON_DOMAIN = "";

    public static int TOON_APP_TYPE = 100;

    public static boolean HTTPS = true;
}

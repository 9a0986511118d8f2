package com.syvero.network.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Request helpers of the network layer.
 */
public class ToonNetUtils {

    /**
     * The headers that sign a company admin's request: the admin account and its key.
     */
    public static Map<String, String> buildHeader(String adminAccount, String authAdminKey) {
        Map<String, String> header = new HashMap<>();
        header.put("adminAccount", adminAccount);
        header.put("authAdminKey", authAdminKey);
        return header;
    }
}

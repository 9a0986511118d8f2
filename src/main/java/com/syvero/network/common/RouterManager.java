package com.syvero.network.common;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns a domain name into the base address its requests go to, from the stored router info
 * {"domain":[{"name":["http://address"]},...]}; the stored router server
 * {"basicRouter":[{"name":["http://address"]}]} names the router's own addresses.
 */
public class RouterManager {

    private static String sRouterInfo;
    private static Map<String, String> sDomains = new HashMap<>();

    /**
     * Reads the stored router server and router info again and returns the router's addresses.
     */
    public static synchronized List<String> getBasicRouterIps() {
        List<String> ips = new ArrayList<>();
        for (String address : parse(SharedPreferencesUtil.getInstance().getRouterServer(), "basicRouter").values()) {
            ips.add(address);
        }
        sRouterInfo = SharedPreferencesUtil.getInstance().getRouterInfo();
        sDomains = parse(sRouterInfo, "domain");
        return ips;
    }

    /**
     * The base address stored for a domain (a host name, with or without "http://"), without a
     * trailing "/"; null when the router info has none.
     */
    public static synchronized String getUrlByDomain(String domain) {
        if (TextUtils.isEmpty(domain)) {
            return null;
        }
        if (!TextUtils.equals(sRouterInfo, SharedPreferencesUtil.getInstance().getRouterInfo())) {
            getBasicRouterIps();
        }
        return sDomains.get(domain.replaceFirst("^https?://", "").replaceAll("/+$", ""));
    }

    /**
     * The first address of each name in the list under key; an address without a scheme gets
     * "http://".
     */
    private static Map<String, String> parse(String json, String key) {
        Map<String, String> addresses = new HashMap<>();
        if (TextUtils.isEmpty(json)) {
            return addresses;
        }
        try {
            JsonArray list = JsonParser.parseString(json).getAsJsonObject().getAsJsonArray(key);
            for (JsonElement item : list) {
                for (Map.Entry<String, JsonElement> entry : item.getAsJsonObject().entrySet()) {
                    JsonArray values = entry.getValue().getAsJsonArray();
                    if (values.size() == 0 || addresses.containsKey(entry.getKey())) {
                        continue;
                    }
                    String address = values.get(0).getAsString().replaceAll("/+$", "");
                    addresses.put(entry.getKey(), address.matches("^https?://.*") ? address : "http://" + address);
                }
            }
        } catch (RuntimeException e) {
            addresses.clear();
        }
        return addresses;
    }
}

/*
 * Joins module and path straight after the scheme, so path must carry its own leading slash, and
 * adds the params map as URL-encoded JSON only when it has entries.
 */
package com.syvero.toon.common.utils;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Builds the app's in-app links toon://module/path?params=<JSON>, which the router opens.
 */
public class UriBuilder {

    public String build(String module, String path, Map<String, Object> params) {
        StringBuilder uri = new StringBuilder("toon://").append(module).append(path);
        if (params != null && !params.isEmpty()) {
            try {
                // For example, a map holding id 1 gives the JSON {"id":1}, which is appended as
                // ?params=%7B%22id%22%3A1%7D.
                uri.append("?params=").append(URLEncoder.encode(new Gson().toJson(params), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return uri.toString();
    }
}

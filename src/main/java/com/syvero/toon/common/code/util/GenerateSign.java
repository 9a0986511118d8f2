package com.syvero.toon.common.code.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs open-platform requests: md5 of "key=value" pairs in key order joined by "&" (null values
 * left out), followed by "&key=" and the app's sign secret, as lower-case hex.
 */
public class GenerateSign {

    public static String generateAuthSignFromParams(TreeMap<String, Object> params, String authSign) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        text.append("key=").append(authSign);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Record tables and small helpers shared by the Routes classes (part of the backend stand-in, see
 * Backend).
 */
package com.syvero.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One Routes class's records: named tables of JSON objects, each class keeping its own (their
 * table names overlap). text() reads a field as a string, sha256() gives a text's hex digest.
 */
final class Tables {
    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();

    /**
     * Stores a record, given as a JSON object, in a table; returns the record.
     */
    synchronized JsonObject put(String table, String json) {
        JsonObject row = JsonParser.parseString(json).getAsJsonObject();
        rows(table).add(row);
        return row;
    }

    /**
     * The records of a table now.
     */
    synchronized List<JsonObject> rows(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    /**
     * The records of a table whose fields hold the values, given as field, value, field, value...
     */
    synchronized List<JsonObject> where(String table, String... fieldValues) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : new ArrayList<>(rows(table))) {
            boolean match = true;
            for (int i = 0; i < fieldValues.length; i += 2) {
                match &= text(row, fieldValues[i]).equals(fieldValues[i + 1]);
            }
            if (match) {
                found.add(row);
            }
        }
        return found;
    }

    /**
     * The first record of a table whose field holds the value, or null.
     */
    synchronized JsonObject find(String table, String field, String value) {
        List<JsonObject> found = where(table, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * The field of a record as a string; "" when the record or the field is missing or null.
     */
    static String text(JsonObject row, String field) {
        return text(row == null ? null : row.get(field));
    }

    /**
     * The element as a string; "" when it is missing or null.
     */
    static String text(JsonElement element) {
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    /**
     * The SHA-256 digest of the text's UTF-8 bytes, in lower-case hex.
     */
    static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

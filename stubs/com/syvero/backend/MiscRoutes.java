/*
 * Stand-in for the servers of the QR, frame and scan screens (part of the backend stand-in, see
 * Backend).
 */
package com.syvero.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * api.feed.syvero.com /user/obtainFeed gives the kept feeds of feedIdList. api.app.syvero.com
 * /user/generateAnonCypherText keeps a plain text under its cipher (a digest of it) and
 * /user/decryptAnonCypherText gives the kept text back as JSON. t.shortlink.example /short/create
 * gives a long address a short one (the same each time). api.user.syvero.com /user/scanLogin
 * answers a login's uuid once: confirmed (operate 1) or cancelled (2); a second answer fails.
 */
class MiscRoutes implements Backend.Routes {
    static final int CODE_LOGIN_ANSWERED = 110201;

    private final Map<String, JsonObject> feeds = new LinkedHashMap<>();
    private final Map<String, String> plainTexts = new ConcurrentHashMap<>();
    private final Map<String, String> shortLinks = new ConcurrentHashMap<>();
    private final Map<String, Integer> logins = new ConcurrentHashMap<>();

    MiscRoutes() {
        feed("c_1001", "张三", "产品经理", "1001", null, null);
        feed("c_1002", "李四", "设计师", "1002", null, null);
        feed("g_2001", "青年创业群", "交流创业经验", null, null, "23");
        feed("s_3001", "王五", "研发部", "1003", null, null);
        feed("o_4001", "中青科技", "科技公司", null, null, null);
    }

    private void feed(String feedId, String title, String subtitle, String userId, String tag, String count) {
        JsonObject feed = new JsonObject();
        feed.addProperty("feedId", feedId);
        feed.addProperty("title", title);
        feed.addProperty("subtitle", subtitle);
        feed.addProperty("userId", userId);
        feed.addProperty("tag", tag);
        feed.addProperty("count", count);
        feeds.put(feedId, feed);
    }

    @Override
    public void register(Backend backend) {
        backend.on("api.feed.syvero.com", "/user/obtainFeed", args -> {
            JsonArray found = new JsonArray();
            if (args.has("feedIdList")) {
                for (JsonElement id : args.getAsJsonArray("feedIdList")) {
                    JsonObject feed = feeds.get(id.getAsString());
                    if (feed != null) {
                        found.add(feed);
                    }
                }
            }
            return found;
        });
        backend.on("api.app.syvero.com", "/user/generateAnonCypherText", args -> {
            String plain = text(args, "plainText");
            if (plain.isEmpty()) {
                throw new Backend.Failure(101, "plainText is missing");
            }
            String cipher = digest(plain).substring(0, 24);
            plainTexts.put(cipher, plain);
            return cipher;
        });
        backend.on("api.app.syvero.com", "/user/decryptAnonCypherText", args -> {
            String plain = plainTexts.get(text(args, "cypherText"));
            if (plain == null) {
                throw new Backend.Failure(102, "unknown cypherText");
            }
            return JsonParser.parseString(plain);
        });
        backend.on("t.shortlink.example", "/short/create", args -> {
            String longUrl = text(args, "longUrl");
            if (longUrl.isEmpty()) {
                throw new Backend.Failure(101, "longUrl is missing");
            }
            String code = digest(longUrl).substring(0, 8);
            shortLinks.put(code, longUrl);
            return "http://t.shortlink.example/" + code;
        });
        backend.on("api.user.syvero.com", "/user/scanLogin", args -> {
            String uuid = text(args, "uuid");
            if (uuid.isEmpty()) {
                throw new Backend.Failure(101, "uuid is missing");
            }
            if (logins.putIfAbsent(uuid, Integer.parseInt(text(args, "operate"))) != null) {
                throw new Backend.Failure(CODE_LOGIN_ANSWERED, "二维码已失效");
            }
            return null;
        });
    }

    private static String text(JsonObject args, String name) {
        JsonElement element = args.get(name);
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    private static String digest(String text) {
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

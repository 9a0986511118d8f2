/*
 * Stand-in for the door guard server (part of the backend stand-in, see Backend).
 */
package com.syvero.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static com.syvero.backend.Tables.text;

/**
 * doorguard-api.example: the user's keys, cards, nearby communities and unlock log, the admin's
 * communities, tactics and locks, and lock set-up. Records sit in tables (community, card,
 * tactic, lock, log) that put() fills and the paths add to: an initialised lock gets a new admin
 * password and becomes a key of every card of its community; an uploaded unlock joins the log.
 */
public class DoorGuardRoutes implements Backend.Routes {
    private static final String DOMAIN = "doorguard-api.example";
    private static final double NEAR_METERS = 5000;
    private static final Tables TABLES = new Tables();

    /**
     * Stores a record, given as a JSON object, in a table.
     */
    public static synchronized void put(String table, String json) {
        TABLES.put(table, json);
    }

    @Override
    public void register(Backend backend) {
        backend.on(DOMAIN, "/app/user/key/list", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                JsonArray keys = new JsonArray();
                for (JsonObject card : TABLES.where("card", "userId", text(args, "userId"))) {
                    for (JsonObject lock : TABLES.where("lock", "communityId", text(card, "communityId"))) {
                        JsonObject key = new JsonObject();
                        key.addProperty("deviceId", text(lock, "deviceId"));
                        key.addProperty("deviceAdminPWD", text(lock, "deviceAdminPWD"));
                        key.addProperty("lockId", text(lock, "lockId"));
                        key.addProperty("lockName", text(lock, "bizTitle"));
                        key.addProperty("attendType", text(lock, "attendType"));
                        key.addProperty("attendNo", text(card, "attendNo"));
                        key.addProperty("communityId", text(lock, "communityId"));
                        keys.add(key);
                    }
                }
                return keys;
            }
        });
        backend.on(DOMAIN, "/app/user/log/upload", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                List<JsonObject> locks = TABLES.where("lock", "lockId", text(args, "lockId"));
                if (locks.isEmpty()) {
                    throw new Backend.Failure(404, "no such lock");
                }
                JsonObject log = new JsonObject();
                log.addProperty("userId", text(args, "userId"));
                log.addProperty("lockId", text(args, "lockId"));
                log.addProperty("lockName", text(locks.get(0), "bizTitle"));
                log.addProperty("created", Long.parseLong(text(args, "unlockTime")));
                TABLES.rows("log").add(log);
                return text(args, "lockId");
            }
        });
        backend.on(DOMAIN, "/app/user/log/list", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                // newest first, older than the cursor datum when one is sent, step rows at most
                List<JsonObject> logs = TABLES.where("log", "userId", text(args, "userId"));
                Collections.sort(logs, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject a, JsonObject b) {
                        return Long.compare(b.get("created").getAsLong(), a.get("created").getAsLong());
                    }
                });
                String datum = text(args, "datum");
                JsonArray page = new JsonArray();
                for (JsonObject log : logs) {
                    if (page.size() < Integer.parseInt(text(args, "step"))
                            && (datum.isEmpty() || log.get("created").getAsLong() < Long.parseLong(datum))) {
                        page.add(log);
                    }
                }
                return page;
            }
        });
        backend.on(DOMAIN, "/app/user/card/list", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                JsonArray cards = new JsonArray();
                for (JsonObject card : TABLES.where("card", "userId", text(args, "userId"))) {
                    JsonObject item = card.deepCopy();
                    for (JsonObject community : TABLES.where("community", "communityId", text(card, "communityId"))) {
                        item.addProperty("communityName", text(community, "communityName"));
                    }
                    cards.add(item);
                }
                return cards;
            }
        });
        backend.on(DOMAIN, "/app/user/community/list", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                final double lat = Double.parseDouble(text(args, "latitude"));
                final double lng = Double.parseDouble(text(args, "longitude"));
                List<JsonObject> near = new ArrayList<>();
                for (JsonObject community : new ArrayList<>(TABLES.rows("community"))) {
                    double distance = distance(lat, lng, community.get("latitude").getAsDouble(),
                            community.get("longitude").getAsDouble());
                    if (distance <= NEAR_METERS) {
                        JsonObject item = new JsonObject();
                        item.addProperty("communityId", text(community, "communityId"));
                        item.addProperty("communityName", text(community, "communityName"));
                        item.addProperty("distance", distance);
                        near.add(item);
                    }
                }
                Collections.sort(near, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject a, JsonObject b) {
                        return Double.compare(a.get("distance").getAsDouble(), b.get("distance").getAsDouble());
                    }
                });
                return near;
            }
        });
        backend.on(DOMAIN, "/app/admin/community/list", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                JsonArray communities = new JsonArray();
                for (JsonObject community : TABLES.where("community", "administratorId", text(args, "userId"))) {
                    JsonObject item = community.deepCopy();
                    item.addProperty("title", text(community, "communityName"));
                    communities.add(item);
                }
                return communities;
            }
        });
        backend.on(DOMAIN, "/app/admin/tactic/list", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                List<JsonObject> tactics = new ArrayList<>();
                for (JsonObject community : TABLES.where("community", "communityFeedId", text(args, "feedId"))) {
                    tactics.addAll(TABLES.where("tactic", "communityId", text(community, "communityId")));
                }
                return tactics;
            }
        });
        backend.on(DOMAIN, "/app/admin/lock/list", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                JsonArray locks = new JsonArray();
                for (JsonObject community : TABLES.where("community", "communityFeedId", text(args, "feedId"))) {
                    for (JsonObject lock : TABLES.where("lock", "communityId", text(community, "communityId"))) {
                        locks.add(lock);
                    }
                }
                JsonObject result = new JsonObject();
                result.add("lockList", locks);
                return result;
            }
        });
        backend.on(DOMAIN, "/app/admin/device/init", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                if (!TABLES.where("lock", "deviceId", text(args, "deviceId")).isEmpty()) {
                    throw new Backend.Failure(57, "device already initialised");
                }
                JsonObject lock = args.deepCopy();
                lock.addProperty("lockId", text(args, "communityId") + "-" + text(args, "deviceId"));
                lock.addProperty("deviceAdminPWD", String.valueOf(10000000 + new SecureRandom().nextInt(90000000)));
                TABLES.rows("lock").add(lock);
                JsonObject result = new JsonObject();
                result.addProperty("deviceAdminPWD", text(lock, "deviceAdminPWD"));
                result.addProperty("deviceId", text(lock, "deviceId"));
                return result;
            }
        });
    }

    /**
     * Meters between two points on the earth's surface.
     */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}

/*
 * Stand-in for the app server's registrations (part of the backend stand-in, see Backend).
 */
package com.syvero.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.syvero.backend.Tables.text;

/**
 * api.app.syvero.com keeps what is registered on each card or group (apps registerType 1, links 2,
 * group chats 3, numbered by appRegisterId; CompanyRoutes adds and reads a company's registrations
 * here too), the apps recommended on it (toonApp, by appId) and the default apps every new group
 * gets (defaultApp). Removing the recommendations of a feed drops what is registered on it.
 */
public class AppRoutes implements Backend.Routes {
    private static final String DOMAIN = "api.app.syvero.com";
    private static final Tables TABLES = new Tables();
    private static int sNextId = 1;

    static {
        put("defaultApp", "{appId:901,sfTitle:'群公告',sfUrl:'http://app.example/notice',registerType:1,pubStatus:1}");
        put("defaultApp", "{appId:902,sfTitle:'群相册',sfUrl:'http://app.example/album',registerType:1,pubStatus:1}");
    }

    /**
     * Stores a record, given as a JSON object, in a table (register, toonApp, defaultApp); a
     * registration without appRegisterId gets the next one.
     */
    public static synchronized void put(String table, String json) {
        JsonObject row = TABLES.put(table, json);
        if ("register".equals(table) && !row.has("appRegisterId")) {
            row.addProperty("appRegisterId", sNextId++);
        }
    }

    /**
     * The records of a table now.
     */
    public static synchronized List<JsonObject> rows(String table) {
        return TABLES.rows(table);
    }

    static List<JsonObject> where(String table, String field, String value) {
        return TABLES.where(table, field, value);
    }

    /**
     * Removes the rows of the table whose field has the value; none removed fails.
     */
    private static String remove(String table, String field, String value, boolean needed) {
        List<JsonObject> found = where(table, field, value);
        if (needed && found.isEmpty()) {
            throw new Backend.Failure(60001, "nothing to delete");
        }
        rows(table).removeAll(found);
        return value;
    }

    @Override
    public void register(Backend backend) {
        backend.on(DOMAIN, "/user/addDefaultAppForGroup", args -> {
            List<JsonObject> defaults = rows("defaultApp");
            for (JsonObject app : defaults) {
                JsonObject registration = app.deepCopy();
                registration.addProperty("feedId", text(args, "feedId"));
                put("register", registration.toString());
            }
            return defaults.size();
        });
        backend.on(DOMAIN, "/user/getRegisteredAppList", args -> {
            JsonArray apps = new JsonArray();
            for (JsonObject row : new ArrayList<>(rows("register"))) {
                if ((!text(args, "feedId").isEmpty() && text(row, "feedId").equals(text(args, "feedId")))
                        || (!text(args, "companyId").isEmpty() && text(row, "companyId").equals(text(args, "companyId")))) {
                    apps.add(row);
                }
            }
            return apps;
        });
        backend.on(DOMAIN, "/user/getListToonApp", args -> {
            JsonArray apps = new JsonArray();
            where("toonApp", "feedId", text(args, "feedId")).forEach(apps::add);
            JsonObject output = new JsonObject();
            output.add("list", apps);
            return output;
        });
        backend.on(DOMAIN, "/user/deleteRegisteredApp", args -> remove("register", "appRegisterId", text(args, "appRegisterId"), true));
        backend.on(DOMAIN, "/user/deleteToonAppById", args -> remove("toonApp", "appId", text(args, "appId"), true));
        backend.on(DOMAIN, "/user/deleteToonAppByFeedId", args -> remove("toonApp", "feedId", text(args, "feedId"), false));
        backend.on(DOMAIN, "/user/deleteRecommendByFeedId", args -> remove("register", "feedId", text(args, "feedId"), false));
    }
}

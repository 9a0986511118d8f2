/*
 * Stand-in for the user server's common positions (part of the backend stand-in, see Backend).
 */
package com.syvero.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * api.user.syvero.com keeps each user's common positions in the order added; the list's version
 * is how many were ever added.
 */
public class UserRoutes implements Backend.Routes {
    private static final String DOMAIN = "api.user.syvero.com";
    private static final Map<String, List<JsonObject>> POSITIONS = new HashMap<>();

    /**
     * Adds a common position of the user ("lat,lng" coordinate).
     */
    public static synchronized JsonObject add(String userId, String detail, String coordinate, String adCode) {
        JsonObject position = new JsonObject();
        position.addProperty("locationDetail", detail);
        position.addProperty("locationCoordinate", coordinate);
        position.addProperty("adcodes", adCode);
        POSITIONS.computeIfAbsent(userId, k -> new ArrayList<>()).add(position);
        return position;
    }

    @Override
    public void register(Backend backend) {
        backend.on(DOMAIN, "/user/getListCommonPosition", args -> {
            JsonArray list = new JsonArray();
            synchronized (UserRoutes.class) {
                POSITIONS.getOrDefault(args.get("userId").getAsString(), new ArrayList<>()).forEach(list::add);
            }
            JsonObject output = new JsonObject();
            output.addProperty("version", String.valueOf(list.size()));
            output.add("list", list);
            return output;
        });
        backend.on(DOMAIN, "/user/addCommonPosition", args -> {
            if (!args.has("location") || args.get("coordinate").getAsString().isEmpty()) {
                throw new Backend.Failure(40001, "a position needs an address and coordinates");
            }
            return add(args.get("userId").getAsString(), args.get("location").getAsString(),
                    args.get("coordinate").getAsString(), args.has("adCode") ? args.get("adCode").getAsString() : "");
        });
    }
}

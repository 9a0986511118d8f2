/*
 * Stand-in for the group chat server (part of the backend stand-in, see Backend).
 */
package com.syvero.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import static com.syvero.backend.Tables.text;

/**
 * api.groupchat.syvero.com: leaving a group chat, taking members out of one, and the switches of
 * a conversation; api.notice.syvero.com: a notice app's server, which keeps what a tapped notice
 * sends it. Records sit in tables (member: {groupChatId, feedId}; switch: {sessionId, feedId,
 * chatType, topStatus}; handled: {from, to}) that put() fills and the paths change.
 */
public class MessageRoutes implements Backend.Routes {
    private static final String DOMAIN = "api.groupchat.syvero.com";
    private static final Tables TABLES = new Tables();

    /**
     * Stores a record, given as a JSON object, in a table.
     */
    public static synchronized void put(String table, String json) {
        TABLES.put(table, json);
    }

    /**
     * The records of a table whose field holds value.
     */
    public static synchronized List<JsonObject> where(String table, String field, String value) {
        return TABLES.where(table, field, value);
    }

    private static synchronized JsonObject member(String groupChatId, String feedId) {
        for (JsonObject row : where("member", "groupChatId", groupChatId)) {
            if (feedId.equals(text(row, "feedId"))) {
                return row;
            }
        }
        return null;
    }

    @Override
    public void register(Backend backend) {
        backend.on(DOMAIN, "/user/quitGroupChat", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                JsonObject member = member(text(args, "groupChatId"), text(args, "feedId"));
                if (member == null) {
                    throw new Backend.Failure(103, "not a member of the group chat");
                }
                synchronized (MessageRoutes.class) {
                    TABLES.rows("member").remove(member);
                }
                return member;
            }
        });
        backend.on(DOMAIN, "/user/removeGroupChatMembers", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                String groupChatId = text(args, "groupChatId");
                if (member(groupChatId, text(args, "feedId")) == null) {
                    throw new Backend.Failure(103, "not a member of the group chat");
                }
                int removed = 0;
                for (JsonElement feedId : args.getAsJsonArray("memberFeedIds")) {
                    JsonObject member = member(groupChatId, feedId.getAsString());
                    synchronized (MessageRoutes.class) {
                        removed += member != null && TABLES.rows("member").remove(member) ? 1 : 0;
                    }
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("removed", removed);
                reply.addProperty("memberCount", where("member", "groupChatId", groupChatId).size());
                return reply;
            }
        });
        backend.on(DOMAIN, "/user/setConversationSwitch", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                synchronized (MessageRoutes.class) {
                    for (JsonObject row : where("switch", "sessionId", text(args, "sessionId"))) {
                        if (text(row, "feedId").equals(text(args, "feedId"))) {
                            TABLES.rows("switch").remove(row);
                        }
                    }
                    TABLES.rows("switch").add(args);
                }
                return args;
            }
        });
        backend.on("api.notice.syvero.com", "/handle", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                synchronized (MessageRoutes.class) {
                    TABLES.rows("handled").add(args);
                }
                return args;
            }
        });
    }
}

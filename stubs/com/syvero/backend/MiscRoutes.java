/*
 * Stand-in for the servers of the QR, frame and scan screens (part of the backend stand-in, see
 * Backend).
 */
package com.syvero.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import static com.syvero.backend.Tables.sha256;
import static com.syvero.backend.Tables.text;

/**
 * api.feed.syvero.com /user/obtainFeed gives the kept feeds of feedIdList, else the company cards
 * (CompanyRoutes) or the cards of the card server (CardRoutes) of those ids. api.app.syvero.com
 * /user/generateAnonCypherText keeps a plain text under its cipher (a digest of it) and
 * /user/decryptAnonCypherText gives the kept text back as JSON. t.shortlink.example /short/create
 * gives a long address a short one (the same each time). api.user.syvero.com /user/scanLogin
 * answers a login's uuid once: confirmed (operate 1) or cancelled (2); a second answer fails.
 * api.collection.syvero.com keeps each user's collected objects by type, with the card that
 * collected each. api.contact.syvero.com keeps friendships (c_1001 and c_1002 are friends) and
 * blacklists, and takes friend requests (to a card or a phone number): a card that takes anyone, or
 * accepts a request, becomes a friend both ways; /user/getListFriend gives each card asked for its
 * friends' feeds; a deleted card loses all its friendships; a friendship not kept can't be
 * ended, a card not on the blacklist can't be taken off it (107006). api.report.syvero.com takes
 * reports, each with its reason. api.prompting.syvero.com gives each feed asked for the
 * number of prompts kept for it. api.user.syvero.com /user/getAuthQuestion gives the two security
 * questions of a mobile number (the known user's has some) and /user/checkAuthQuestion checks both
 * answers (110301 when one is wrong). api.app.syvero.com /user/oauthAddApp adds an app to a card
 * once (a second time fails). api.recommend.syvero.com /user/addRecommend takes which card
 * recommends which (a card can't recommend itself).
 */
class MiscRoutes implements Backend.Routes {
    static final int CODE_LOGIN_ANSWERED = 110201;

    private final Map<String, JsonObject> feeds = new LinkedHashMap<>();
    private final Map<String, String> plainTexts = new ConcurrentHashMap<>();
    private final Map<String, Integer> logins = new ConcurrentHashMap<>();
    private final Map<String, String> collections = new ConcurrentHashMap<>();
    private final Set<String> friendships = ConcurrentHashMap.newKeySet();
    private final Set<String> blacklist = ConcurrentHashMap.newKeySet();
    private final Map<String, Integer> prompts = new ConcurrentHashMap<>();
    private final Map<String, String[]> securityQuestions = new ConcurrentHashMap<>();
    private final Set<String> cardApps = ConcurrentHashMap.newKeySet();

    MiscRoutes() {
        feed("c_1001", "张三", "产品经理", Backend.USER_ID, null, null);
        feed("c_1002", "李四", "设计师", "1002", null, null);
        feed("g_2001", "青年创业群", "交流创业经验", null, null, "23");
        feed("s_3001", "王五", "研发部", "1003", null, null);
        feed("o_4001", "中青科技", "科技公司", null, null, null);
        friendships.add("c_1001|c_1002");
        friendships.add("c_1002|c_1001");
        prompts.put("c_1001", 2);
        prompts.put("g_2001", 5);
        securityQuestions.put(Backend.TELE_CODE + "|" + Backend.MOBILE, new String[]{"你的出生地？", "北京", "你的小学名称？", "实验小学"});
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
        registerFrame(backend);
        registerUser(backend);
        registerApp(backend);
        backend.on("api.feed.syvero.com", "/user/obtainFeed", args -> {
            JsonArray found = new JsonArray();
            if (args.has("feedIdList")) {
                for (JsonElement id : args.getAsJsonArray("feedIdList")) {
                    JsonObject feed = feedOf(id.getAsString());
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
            String cipher = sha256(plain).substring(0, 24);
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
            String code = sha256(longUrl).substring(0, 8);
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

    private void registerFrame(Backend backend) {
        backend.on("api.collection.syvero.com", "/user/findCollection", args -> {
            JsonObject status = new JsonObject();
            status.addProperty("status", collections.containsKey(collection(args)) ? "1" : "0");
            return status;
        });
        backend.on("api.collection.syvero.com", "/user/addMyCollection", args -> {
            if (text(args, "objectId").isEmpty()) {
                throw new Backend.Failure(101, "objectId is missing");
            }
            collections.put(collection(args), text(args, "feedId"));
            JsonObject status = new JsonObject();
            status.addProperty("status", "1");
            return status;
        });
        backend.on("api.collection.syvero.com", "/user/deleteMyCollection", args -> {
            collections.values().removeIf(text(args, "feedId")::equals);
            return null;
        });
        backend.on("api.collection.syvero.com", "/user/deleteMyCollectionByFeedId", args -> {
            collections.keySet().removeIf(key -> key.startsWith(text(args, "userId") + "|" + text(args, "objectId") + "|"));
            return null;
        });
        backend.on("api.contact.syvero.com", "/user/deleteFriend", args -> {
            String me = text(args, "feedId");
            String friend = text(args, "friendFeedId");
            if (!friendships.remove(me + "|" + friend)) {
                throw new Backend.Failure(107001, "对方不是你的好友");
            }
            friendships.remove(friend + "|" + me);
            return null;
        });
        backend.on("api.contact.syvero.com", "/user/addFriend", this::befriend);
        backend.on("api.contact.syvero.com", "/user/acceptContactFriendRequest", this::befriend);
        backend.on("api.contact.syvero.com", "/user/askForFriend", args -> {
            must(args, "feedId");
            must(args, "friendFeedId");
            return null;
        });
        backend.on("api.contact.syvero.com", "/user/addContactFriend", args -> {
            must(args, "feedId");
            return null;
        });
        backend.on("api.contact.syvero.com", "/user/getListFriend", args -> {
            JsonObject friends = new JsonObject();
            for (JsonElement id : args.getAsJsonArray("feedIdList")) {
                JsonArray list = new JsonArray();
                for (String friendship : friendships) {
                    if (friendship.startsWith(id.getAsString() + "|")) {
                        String friend = friendship.substring(friendship.indexOf('|') + 1);
                        JsonObject feed = feedOf(friend);
                        list.add(feed != null ? feed : JsonParser.parseString("{feedId:'" + friend + "'}"));
                    }
                }
                friends.add(id.getAsString(), list);
            }
            return friends;
        });
        backend.on("api.contact.syvero.com", "/user/deleteFeedIdContactRelation", args -> {
            String feedId = must(args, "feedId");
            friendships.removeIf(friendship -> friendship.startsWith(feedId + "|") || friendship.endsWith("|" + feedId));
            return null;
        });
        backend.on("api.contact.syvero.com", "/user/switchOn", args -> {
            blacklist.add(text(args, "feedId") + "|" + text(args, "passiveFeedId"));
            return null;
        });
        backend.on("api.contact.syvero.com", "/user/switchOff", args -> {
            if (!blacklist.remove(text(args, "feedId") + "|" + text(args, "passiveFeedId"))) {
                throw new Backend.Failure(107006, "对方不在黑名单中");
            }
            return null;
        });
        backend.on("api.report.syvero.com", "/user/report", args -> {
            if (text(args, "reportFeedId").isEmpty() || text(args, "reasonId").isEmpty()) {
                throw new Backend.Failure(101, "reportFeedId or reasonId is missing");
            }
            return null;
        });
        backend.on("api.prompting.syvero.com", "/user/getPromptingByIdList", args -> {
            JsonArray list = new JsonArray();
            if (args.has("feedIdList")) {
                for (JsonElement id : args.getAsJsonArray("feedIdList")) {
                    JsonObject bubble = new JsonObject();
                    bubble.addProperty("feedId", id.getAsString());
                    bubble.addProperty("count", prompts.getOrDefault(id.getAsString(), 0));
                    list.add(bubble);
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("list", list);
            return reply;
        });
    }

    private void registerUser(Backend backend) {
        backend.on("api.user.syvero.com", "/user/getAuthQuestion", args -> {
            String[] set = questions(args);
            JsonArray questions = new JsonArray();
            questions.add(set[0]);
            questions.add(set[2]);
            return questions;
        });
        backend.on("api.user.syvero.com", "/user/checkAuthQuestion", args -> {
            String[] set = questions(args);
            if (!set[1].equals(text(args, "answerOne")) || !set[3].equals(text(args, "answerTwo"))) {
                throw new Backend.Failure(110301, "密保问题答案错误");
            }
            return true;
        });
    }

    private void registerApp(Backend backend) {
        backend.on("api.app.syvero.com", "/user/oauthAddApp", args -> {
            if (text(args, "appId").isEmpty()) {
                throw new Backend.Failure(101, "appId is missing");
            }
            if (!cardApps.add(text(args, "feedId") + "|" + text(args, "appId"))) {
                throw new Backend.Failure(109001, "该应用已添加");
            }
            return null;
        });
        backend.on("api.recommend.syvero.com", "/user/addRecommend", args -> {
            String feedId = text(args, "feedId");
            String recommended = text(args, "recommendFeedId");
            if (feedId.isEmpty() || feedId.equals(recommended)) {
                throw new Backend.Failure(111001, "不能推荐自己");
            }
            return null;
        });
    }

    /**
     * The feed the feed server gives for the id: a feed kept here, else a company card, else a
     * card of the card server; null when none is known.
     */
    private JsonObject feedOf(String feedId) {
        if (feeds.containsKey(feedId)) {
            return feeds.get(feedId);
        }
        JsonObject company = CompanyRoutes.feedOf(feedId);
        return company != null ? company : CardRoutes.feedOf(feedId);
    }

    private Object befriend(JsonObject args) {
        String me = must(args, "feedId");
        String friend = must(args, "friendFeedId");
        friendships.add(me + "|" + friend);
        friendships.add(friend + "|" + me);
        return null;
    }

    private static String must(JsonObject args, String name) {
        if (text(args, name).isEmpty()) {
            throw new Backend.Failure(101, name + " is missing");
        }
        return text(args, name);
    }

    private String[] questions(JsonObject args) {
        String[] set = securityQuestions.get(text(args, "teleCode") + "|" + text(args, "mobile"));
        if (set == null) {
            throw new Backend.Failure(110300, "未设置密保问题");
        }
        return set;
    }

    private static String collection(JsonObject args) {
        return text(args, "userId") + "|" + text(args, "objectId") + "|" + text(args, "type");
    }
}

/*
 * Stand-in for the card and integral servers (part of the backend stand-in, see Backend).
 */
package com.syvero.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.syvero.backend.Tables.text;

/**
 * api.card.syvero.com keeps the user's cards (created here, "c_" + number, each with a card
 * number) and answers for them: a card read, updated (only the fields sent), deleted, its custom
 * fields, its position. Every create or delete moves the card relation version on, and
 * /user/getListRelationItem lists the cards changed since the version sent (status 0 once
 * deleted). Others' cards are kept too: those sharing an interest with one of the user's cards are
 * its recommended friends. feedOf() gives any card kept here to the feed server (MiscRoutes). The
 * interests, field configs and self-description labels are reference lists at version 1.
 * api.integral.syvero.com scores a card from what it holds: 10 points a filled field, plus the
 * points added to it; level = score / 20 + 1, and its percent is the share of the kept cards
 * scoring lower.
 */
class CardRoutes implements Backend.Routes {
    static final int CODE_NO_CARD = 3007;
    static final int CODE_NO_FIELD = 3005;
    private static final String CARD = "api.card.syvero.com";
    private static final String INTEGRAL = "api.integral.syvero.com";
    private static final String[] SCORED = {"title", "subtitle", "avatarId", "birthday", "sex", "livePlace", "birthPlace",
            "bloodType", "school", "occupation", "professional", "summary", "interest"};

    private static final Map<String, JsonObject> cards = new LinkedHashMap<>();
    private static final Map<String, JsonObject> others = new LinkedHashMap<>();
    private final Map<String, Long> changed = new LinkedHashMap<>();
    private final Map<String, Integer> points = new LinkedHashMap<>();
    private long version;
    private long nextField = 1;
    private int nextCard = 5001;

    static {
        other("c_9001", "周敏", "摄影,旅行,读书,跑步", "摄影", 1);
        other("c_9002", "陈刚", "程序员", "跑步", 2);
        other("c_9003", "林青", "老师", "读书", 3);
    }

    private static void other(String feedId, String title, String subtitle, String interest, int joinMethod) {
        JsonObject card = new JsonObject();
        card.addProperty("feedId", feedId);
        card.addProperty("title", title);
        card.addProperty("subtitle", subtitle);
        card.addProperty("interest", interest);
        card.addProperty("joinMethod", joinMethod);
        others.put(feedId, card);
    }

    @Override
    public void register(Backend backend) {
        backend.on(CARD, "/user/createCard", args -> {
            synchronized (CardRoutes.class) {
                JsonObject card = args.deepCopy();
                String feedId = "c_" + nextCard;
                card.addProperty("feedId", feedId);
                card.addProperty("cardNumber", String.valueOf(1000000 + nextCard++));
                card.addProperty("joinMethod", 1);
                cards.put(feedId, card);
                changed.put(feedId, ++version);
                JsonObject created = new JsonObject();
                created.addProperty("feedId", feedId);
                return created;
            }
        });
        backend.on(CARD, "/user/getListCard", args -> {
            synchronized (CardRoutes.class) {
                JsonArray found = new JsonArray();
                for (String feedId : strings(args.get("feedIdList"))) {
                    JsonObject card = cards.containsKey(feedId) ? cards.get(feedId) : others.get(feedId);
                    if (card != null) {
                        found.add(card);
                    }
                }
                return found;
            }
        });
        backend.on(CARD, "/user/updateCard", args -> {
            synchronized (CardRoutes.class) {
                JsonObject card = card(args);
                for (Map.Entry<String, JsonElement> field : args.entrySet()) {
                    card.add(field.getKey(), field.getValue());
                }
                if (args.has("dcodes")) {
                    card.add("adcodes", args.get("dcodes"));
                }
                return card;
            }
        });
        backend.on(CARD, "/user/deleteCard", args -> {
            synchronized (CardRoutes.class) {
                cards.remove(card(args).get("feedId").getAsString());
                changed.put(args.get("feedId").getAsString(), ++version);
                return null;
            }
        });
        backend.on(CARD, "/user/updateLocation", args -> {
            synchronized (CardRoutes.class) {
                for (String feedId : text(args.get("feedIds")).split(",")) {
                    if (cards.containsKey(feedId)) {
                        cards.get(feedId).add("locationCoordinate", args.get("latilongitude"));
                    }
                }
                return null;
            }
        });
        backend.on(CARD, "/user/getFeedIdList", args -> {
            synchronized (CardRoutes.class) {
                JsonArray found = new JsonArray();
                for (String cardNo : strings(args.get("cardNumberList"))) {
                    for (JsonObject card : cards.values()) {
                        if (cardNo.equals(text(card.get("cardNumber")))) {
                            JsonObject item = new JsonObject();
                            item.add("feedId", card.get("feedId"));
                            found.add(item);
                        }
                    }
                }
                return found;
            }
        });
        backend.on(CARD, "/user/createCustomField", args -> {
            synchronized (CardRoutes.class) {
                JsonObject field = new JsonObject();
                field.addProperty("fieldId", nextField++);
                field.add("fieldName", args.get("fieldName"));
                field.add("fieldValue", args.get("fieldValue"));
                field.add("feedId", args.get("feedId"));
                fields(card(args)).add(field);
                JsonObject created = new JsonObject();
                created.add("fieldId", field.get("fieldId"));
                return created;
            }
        });
        backend.on(CARD, "/user/updateCustomField", args -> {
            synchronized (CardRoutes.class) {
                JsonObject field = field(args);
                field.add("fieldName", args.get("fieldName"));
                field.add("fieldValue", args.get("fieldValue"));
                return null;
            }
        });
        backend.on(CARD, "/user/deleteCustomField", args -> {
            synchronized (CardRoutes.class) {
                fields(card(args)).remove(field(args));
                return null;
            }
        });
        backend.on(CARD, "/user/getListRelationItem", args -> {
            synchronized (CardRoutes.class) {
                long since = number(args.get("version"));
                JsonArray items = new JsonArray();
                for (Map.Entry<String, Long> card : changed.entrySet()) {
                    if (card.getValue() > since) {
                        JsonObject item = new JsonObject();
                        item.addProperty("feedId", card.getKey());
                        item.addProperty("status", cards.containsKey(card.getKey()) ? 1 : 0);
                        item.addProperty("useStatus", 1);
                        items.add(item);
                    }
                }
                JsonObject list = new JsonObject();
                list.add("relationItemList", items);
                list.addProperty("version", version);
                return list;
            }
        });
        backend.on(CARD, "/user/findAllRecommendFriends", args -> {
            synchronized (CardRoutes.class) {
                JsonArray friends = new JsonArray();
                for (JsonObject other : others.values()) {
                    if (!recommendedTo(other).isEmpty()) {
                        JsonObject friend = new JsonObject();
                        friend.add("feedId", other.get("feedId"));
                        friends.add(friend);
                    }
                }
                JsonObject result = new JsonObject();
                result.add("tnpRecommendFriends", friends);
                return result;
            }
        });
        backend.on(CARD, "/user/checkRecommendStatus", args -> {
            synchronized (CardRoutes.class) {
                JsonObject other = others.get(text(args.get("recommendFeedId")));
                JsonObject result = new JsonObject();
                result.addProperty("recommended", other != null && recommendedTo(other).contains(text(args.get("feedId"))));
                return result;
            }
        });
        backend.on(CARD, "/user/getListInterestField", args -> reference(args, "interestList", interests()));
        backend.on(CARD, "/user/getListConfigField", args -> reference(args, "configFieldList", configs()));
        backend.on(CARD, "/user/getListSelfIntroLabel", args -> reference(args, "selfIntroLabelList", labels()));
        backend.on(INTEGRAL, "/user/getCardScoreInfo", args -> {
            synchronized (CardRoutes.class) {
                int score = score(card(args));
                JsonObject info = new JsonObject();
                info.addProperty("score", String.valueOf(score));
                info.addProperty("level", String.valueOf(score / 20 + 1));
                return info;
            }
        });
        backend.on(INTEGRAL, "/user/getCardScore", args -> {
            synchronized (CardRoutes.class) {
                JsonObject score = new JsonObject();
                score.addProperty("cardScore", String.valueOf(score(card(args))));
                return score;
            }
        });
        backend.on(INTEGRAL, "/user/getPercentInfo", args -> {
            synchronized (CardRoutes.class) {
                int score = score(card(args));
                int lower = 0;
                for (JsonObject card : cards.values()) {
                    lower += score(card) < score ? 1 : 0;
                }
                JsonObject percent = new JsonObject();
                percent.addProperty("percent", lower * 100 / cards.size() + "%");
                return percent;
            }
        });
        backend.on(INTEGRAL, "/user/getMultipleCardLevel", args -> {
            synchronized (CardRoutes.class) {
                JsonArray levels = new JsonArray();
                for (String feedId : text(args.get("feedIds")).split(",")) {
                    if (cards.containsKey(feedId)) {
                        JsonObject level = new JsonObject();
                        level.addProperty("feedId", feedId);
                        level.addProperty("level", String.valueOf(score(cards.get(feedId)) / 20 + 1));
                        levels.add(level);
                    }
                }
                JsonObject result = new JsonObject();
                result.add("levelsList", levels);
                return result;
            }
        });
        backend.on(INTEGRAL, "/user/addCardIntegral", args -> {
            synchronized (CardRoutes.class) {
                for (JsonElement integral : args.getAsJsonArray("integralList")) {
                    String feedId = text(integral.getAsJsonObject().get("feedId"));
                    card(integral.getAsJsonObject());
                    points.put(feedId, (points.containsKey(feedId) ? points.get(feedId) : 0) + 1);
                }
                return null;
            }
        });
    }

    /**
     * A card kept here (the user's or another's) as the feed server gives it; null when there is
     * none.
     */
    static JsonObject feedOf(String feedId) {
        synchronized (CardRoutes.class) {
            JsonObject card = cards.containsKey(feedId) ? cards.get(feedId) : others.get(feedId);
            if (card == null) {
                return null;
            }
            JsonObject feed = new JsonObject();
            for (String field : new String[]{"feedId", "title", "subtitle", "avatarId"}) {
                feed.add(field, card.get(field));
            }
            return feed;
        }
    }

    /**
     * The user's card named by the feedId sent; a Failure when there is none.
     */
    private JsonObject card(JsonObject args) {
        JsonObject card = cards.get(text(args.get("feedId")));
        if (card == null) {
            throw new Backend.Failure(CODE_NO_CARD, "card not found");
        }
        return card;
    }

    private static JsonArray fields(JsonObject card) {
        if (!card.has("customFieldList")) {
            card.add("customFieldList", new JsonArray());
        }
        return card.getAsJsonArray("customFieldList");
    }

    private JsonObject field(JsonObject args) {
        for (JsonElement field : fields(card(args))) {
            if (number(field.getAsJsonObject().get("fieldId")) == number(args.get("fieldId"))) {
                return field.getAsJsonObject();
            }
        }
        throw new Backend.Failure(CODE_NO_FIELD, "custom field not found");
    }

    /**
     * The user's cards sharing an interest with the other card.
     */
    private List<String> recommendedTo(JsonObject other) {
        List<String> mine = new ArrayList<>();
        for (JsonObject card : cards.values()) {
            for (String interest : text(card.get("interest")).split(",")) {
                if (!interest.isEmpty() && text(other.get("interest")).contains(interest)) {
                    mine.add(text(card.get("feedId")));
                    break;
                }
            }
        }
        return mine;
    }

    private int score(JsonObject card) {
        int score = 0;
        for (String field : SCORED) {
            score += text(card.get(field)).isEmpty() ? 0 : 10;
        }
        Integer added = points.get(text(card.get("feedId")));
        return score + (added == null ? 0 : added);
    }

    /**
     * A reference list at version 1: all of it for an older version, none for the current one.
     */
    private static JsonObject reference(JsonObject args, String name, JsonArray items) {
        JsonObject result = new JsonObject();
        result.add(name, number(args.get("version")) < 1 ? items : new JsonArray());
        result.addProperty("version", 1);
        return result;
    }

    private static JsonArray interests() {
        JsonArray list = new JsonArray();
        String[] names = {"摄影", "旅行", "读书", "跑步", "音乐", "美食"};
        for (int i = 0; i < names.length; i++) {
            JsonObject interest = new JsonObject();
            interest.addProperty("interestId", 101 + i);
            interest.addProperty("name", names[i]);
            interest.addProperty("type", 1);
            interest.addProperty("status", 1);
            interest.addProperty("displayOrder", i + 1);
            list.add(interest);
        }
        return list;
    }

    private static JsonArray configs() {
        JsonArray list = new JsonArray();
        String[][] fields = {{"4", "mobile", "手机"}, {"6", "email", "邮箱"}};
        for (String[] field : fields) {
            JsonObject config = new JsonObject();
            config.addProperty("fieldId", field[0]);
            config.addProperty("fieldName", field[1]);
            config.addProperty("displayName", field[2]);
            config.addProperty("fieldType", "text");
            config.addProperty("type", "1");
            config.addProperty("status", "1");
            list.add(config);
        }
        return list;
    }

    private static JsonArray labels() {
        JsonArray list = new JsonArray();
        String[][] names = {{"阳光", "幽默", "靠谱"}, {"温柔", "知性", "开朗"}};
        int id = 201;
        for (int sex = 0; sex < names.length; sex++) {
            for (int i = 0; i < names[sex].length; i++) {
                JsonObject label = new JsonObject();
                label.addProperty("selfIntroLabelId", id++);
                label.addProperty("name", names[sex][i]);
                label.addProperty("sex", sex);
                label.addProperty("status", 1);
                label.addProperty("displayOrder", i + 1);
                list.add(label);
            }
        }
        return list;
    }

    private static List<String> strings(JsonElement array) {
        List<String> items = new ArrayList<>();
        if (array != null && array.isJsonArray()) {
            for (JsonElement item : array.getAsJsonArray()) {
                items.add(item.getAsString());
            }
        }
        return items;
    }

    private static long number(JsonElement element) {
        String text = text(element);
        return text.isEmpty() ? 0 : Long.parseLong(text);
    }
}

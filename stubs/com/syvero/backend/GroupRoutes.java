/*
 * Stand-in for the group server (part of the backend stand-in, see Backend).
 */
package com.syvero.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import static com.syvero.backend.Tables.text;

/**
 * api.group.syvero.com keeps groups (as the app's TNPGroupOutputForm), their member cards (status 1
 * member, 0 asking to join; type "2" the leader, "3" the others; a row that leaves is kept with
 * isDel "0" and the change's version, so an increment can tell it), announcements,
 * recommendations and categories (a new group's categories are its tags). Changes need the
 * group's leader card; a number is "g" + digits.
 * api.search.syvero.com /search/findSurrend finds groups (objectType "2") whose name holds the
 * text, PAGE a page.
 */
public class GroupRoutes implements Backend.Routes {
    private static final String DOMAIN = "api.group.syvero.com";
    private static final String SEARCH_DOMAIN = "api.search.syvero.com";
    private static final int PAGE = 20;
    private static final Tables TABLES = new Tables();
    private static int sNextId = 1;
    private static long sVersion = 1;

    static {
        category("spread", "101", "2", "运动");
        category("spread", "102", "2", "读书");
        category("broadcast", "1", "1", "兴趣");
        category("broadcast", "2", "1", "校友");
        category("classify", "11", "2", "户外");
        category("classify", "12", "2", "读书");
        category("classify", "13", "2", "校园");
    }

    /**
     * Stores a record, given as a JSON object, in a table (group, member, category, ...).
     */
    public static synchronized void put(String table, String json) {
        TABLES.put(table, json);
    }

    private static void category(String kind, String id, String type, String name) {
        put("category", "{kind:'" + kind + "',categoryId:'" + id + "',type:'" + type + "',categoryName:'" + name + "'}");
    }

    private static JsonObject group(JsonObject args) {
        List<JsonObject> found = TABLES.where("group", "feedId", text(args, "feedId"));
        if (found.isEmpty()) {
            throw new Backend.Failure(13002, "no such group");
        }
        return found.get(0);
    }

    /**
     * The group of args' feedId, when args' cardFeedId leads it.
     */
    private static JsonObject led(JsonObject args) {
        JsonObject group = group(args);
        if (!text(group, "cardFeedId").equals(text(args, "cardFeedId"))) {
            throw new Backend.Failure(13010, "only the group's leader may do this");
        }
        return group;
    }

    /**
     * The card's kept row in the group, or null.
     */
    private static JsonObject member(String groupFeedId, String cardFeedId) {
        List<JsonObject> found = TABLES.where("member", "groupFeedId", groupFeedId, "cardFeedId", cardFeedId, "isDel", "1");
        return found.isEmpty() ? null : found.get(0);
    }

    private static List<JsonObject> members(String groupFeedId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : TABLES.where("member", "groupFeedId", groupFeedId, "isDel", "1")) {
            if (row.get("status").getAsInt() == 1) {
                found.add(row);
            }
        }
        return found;
    }

    private static synchronized void join(String groupFeedId, String cardFeedId, String cardName, String userId, int status, String type) {
        JsonObject row = member(groupFeedId, cardFeedId);
        if (row == null) {
            row = new JsonObject();
            TABLES.rows("member").add(row);
        }
        row.addProperty("groupFeedId", groupFeedId);
        row.addProperty("feedId", groupFeedId);
        row.addProperty("cardFeedId", cardFeedId);
        row.addProperty("cardName", cardName);
        row.addProperty("userId", userId.isEmpty() ? 0 : Long.parseLong(userId));
        row.addProperty("status", status);
        row.addProperty("type", type);
        row.addProperty("isDel", "1");
        row.addProperty("version", ++sVersion);
    }

    private static synchronized void leave(JsonObject row) {
        row.addProperty("isDel", "0");
        row.addProperty("version", ++sVersion);
    }

    private static JsonObject list(List<JsonObject> rows) {
        JsonArray list = new JsonArray();
        rows.forEach(list::add);
        JsonObject output = new JsonObject();
        output.add("list", list);
        return output;
    }

    private static void set(JsonObject group, JsonObject args, String field) {
        if (args.has(field) && !args.get(field).isJsonNull()) {
            group.add(field, args.get(field));
        }
    }

    /**
     * Whether a group is filed under the category: its categories are "id@name" or "id", comma
     * separated.
     */
    private static boolean filed(JsonObject group, String categoryId) {
        for (String category : (text(group, "broadcastCategory") + "," + text(group, "broadcastSubCategory")).split(",")) {
            if (!category.isEmpty() && category.split("@")[0].equals(categoryId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void register(Backend backend) {
        backend.on(DOMAIN, "/user/createGroup", args -> {
            if (text(args, "name").isEmpty() || text(args, "cardFeedId").isEmpty()) {
                throw new Backend.Failure(13001, "a group needs a name and a leader card");
            }
            JsonObject group = new JsonObject();
            synchronized (GroupRoutes.class) {
                int id = sNextId++;
                group.addProperty("feedId", "g_" + id);
                group.addProperty("groupNo", "g" + (10000 + id));
            }
            for (String field : Arrays.asList("cardFeedId", "name", "spreadTitle", "groupLogo", "broadcastCategory",
                    "broadcastSubCategory", "address", "lat", "lng")) {
                group.addProperty(field, text(args, field));
            }
            group.addProperty("enrollType", text(args, "enrollType").isEmpty() ? 1 : Integer.parseInt(text(args, "enrollType")));
            group.addProperty("isSpecifyLocation", text(args, "isSpecifyLocation").isEmpty() ? 2 : Integer.parseInt(text(args, "isSpecifyLocation")));
            group.addProperty("membersIsOpenToOut", 1);
            JsonArray tags = new JsonArray();
            for (String category : text(args, "broadcastCategory").split(",")) {
                if (!category.isEmpty()) {
                    JsonObject tag = new JsonObject();
                    tag.addProperty("tagType", Integer.parseInt(category.split("@")[0]));
                    tags.add(tag);
                }
            }
            group.add("groupTagList", tags);
            group.addProperty("createTime", System.currentTimeMillis());
            group.addProperty("version", 1);
            TABLES.rows("group").add(group);
            String feedId = text(group, "feedId");
            join(feedId, text(args, "cardFeedId"), text(args, "cardName"), "", 1, "2");
            if (args.has("groupMemberList")) {
                for (JsonElement invited : args.getAsJsonArray("groupMemberList")) {
                    JsonObject card = invited.getAsJsonObject();
                    join(feedId, text(card, "groupMemberFeedId"), text(card, "groupMemberName"), text(card, "groupMemberUserId"), 1, "3");
                }
            }
            JsonObject output = new JsonObject();
            output.addProperty("feedId", feedId);
            return output;
        });
        backend.on(DOMAIN, "/user/updateGroup", args -> {
            JsonObject group = led(args);
            for (String field : Arrays.asList("membersIsOpenToOut", "groupBlackImg", "enrollType", "name", "spreadTitle", "des")) {
                set(group, args, field);
            }
            group.addProperty("version", group.get("version").getAsLong() + 1);
            JsonObject output = new JsonObject();
            output.addProperty("feedId", text(group, "feedId"));
            return output;
        });
        backend.on(DOMAIN, "/user/getListGroup", args -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement asked : args.getAsJsonArray("feedList")) {
                found.addAll(TABLES.where("group", "feedId", text(asked.getAsJsonObject(), "feedId")));
            }
            return list(found);
        });
        backend.on(DOMAIN, "/user/getListGroupByCategory", args -> {
            List<JsonObject> filed = new ArrayList<>();
            for (JsonObject group : TABLES.rows("group")) {
                if (filed(group, text(args, "categoryId"))) {
                    filed.add(group);
                }
            }
            int size = args.get("pageSize").getAsInt();
            int from = Math.min(filed.size(), (args.get("pageNumber").getAsInt() - 1) * size);
            return list(filed.subList(from, Math.min(filed.size(), from + size)));
        });
        backend.on(DOMAIN, "/user/removeGroup", args -> {
            JsonObject group = group(args);
            TABLES.rows("group").remove(group);
            TABLES.where("member", "groupFeedId", text(group, "feedId"), "isDel", "1").forEach(GroupRoutes::leave);
            TABLES.rows("announcement").removeAll(TABLES.where("announcement", "feedId", text(group, "feedId")));
            return text(group, "feedId");
        });
        backend.on(DOMAIN, "/user/getGroupMemberCount", args -> {
            JsonObject counts = new JsonObject();
            for (JsonElement feedId : args.getAsJsonArray("list")) {
                if (!TABLES.where("group", "feedId", feedId.getAsString()).isEmpty()) {
                    counts.addProperty(feedId.getAsString(), members(feedId.getAsString()).size());
                }
            }
            JsonObject output = new JsonObject();
            output.add("userListCounts", counts);
            return output;
        });
        backend.on(DOMAIN, "/user/getListDefaultRecommended", args -> {
            JsonArray recommended = new JsonArray();
            if ("2".equals(text(args, "type"))) {
                List<JsonObject> groups = new ArrayList<>(TABLES.rows("group"));
                groups.sort(Comparator.comparingInt((JsonObject g) -> members(text(g, "feedId")).size()).reversed());
                for (JsonObject group : groups.subList(0, Math.min(10, groups.size()))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("feedId", text(group, "feedId"));
                    recommended.add(item);
                }
            }
            return recommended;
        });
        backend.on(DOMAIN, "/user/getListGroupCard", args -> list(TABLES.where("member", "groupFeedId", text(group(args), "feedId"), "isDel", "1")));
        backend.on(DOMAIN, "/user/getGroupCardByUser", args -> list(TABLES.where("member", "groupFeedId", text(group(args), "feedId"),
                "userId", text(args, "userId"), "isDel", "1")));
        backend.on(DOMAIN, "/user/applyJoinGroup", args -> {
            JsonObject group = group(args);
            JsonObject row = member(text(group, "feedId"), text(args, "cardFeedId"));
            if (row != null && row.get("status").getAsInt() == 1) {
                throw new Backend.Failure(13006, "the card is in the group already");
            }
            int status = group.get("enrollType").getAsInt() == 0 ? 1 : 0;
            join(text(group, "feedId"), text(args, "cardFeedId"), text(args, "cardName"), text(args, "cardUserId"), status, "3");
            JsonObject output = new JsonObject();
            output.addProperty("status", status);
            return output;
        });
        backend.on(DOMAIN, "/user/acceptJoinGroupRequest", args -> {
            JsonObject row = member(text(group(args), "feedId"), text(args, "cardFeedId"));
            if (row == null || row.get("status").getAsInt() != 0) {
                throw new Backend.Failure(13004, "the card did not ask to join");
            }
            join(text(args, "feedId"), text(row, "cardFeedId"), text(row, "cardName"), text(row, "userId"), 1, "3");
            return text(args, "cardFeedId");
        });
        backend.on(DOMAIN, "/user/inviteGroupMember", args -> {
            JsonObject group = group(args);
            if (member(text(group, "feedId"), text(args, "cardFeedId")) == null) {
                throw new Backend.Failure(13003, "only members may invite");
            }
            for (JsonElement invited : args.getAsJsonArray("groupMemberList")) {
                JsonObject card = invited.getAsJsonObject();
                join(text(group, "feedId"), text(card, "groupMemberFeedId"), text(card, "groupMemberName"), text(card, "groupMemberUserId"), 1, "3");
            }
            JsonObject output = new JsonObject();
            output.addProperty("count", members(text(group, "feedId")).size());
            return output;
        });
        backend.on(DOMAIN, "/user/changeGroupLeader", args -> {
            JsonObject group = led(args);
            JsonObject leader = member(text(group, "feedId"), text(args, "leaderFeedId"));
            if (leader == null || leader.get("status").getAsInt() != 1) {
                throw new Backend.Failure(13003, "the new leader is no member");
            }
            JsonObject old = member(text(group, "feedId"), text(args, "cardFeedId"));
            join(text(group, "feedId"), text(old, "cardFeedId"), text(old, "cardName"), text(old, "userId"), 1, "3");
            join(text(group, "feedId"), text(leader, "cardFeedId"), text(leader, "cardName"), text(leader, "userId"), 1, "2");
            group.addProperty("cardFeedId", text(args, "leaderFeedId"));
            group.addProperty("version", group.get("version").getAsLong() + 1);
            return text(args, "leaderFeedId");
        });
        Backend.Handler leaveGroup = args -> {
            JsonObject group = group(args);
            JsonObject row = member(text(group, "feedId"), text(args, "cardFeedId"));
            if (row == null || text(group, "cardFeedId").equals(text(args, "cardFeedId"))) {
                throw new Backend.Failure(13003, "the card can't leave this group");
            }
            leave(row);
            JsonObject output = new JsonObject();
            output.addProperty("timeStamp", System.currentTimeMillis());
            return output;
        };
        backend.on(DOMAIN, "/user/quitGroup", leaveGroup);
        backend.on(DOMAIN, "/user/removeGroupMember", leaveGroup);
        backend.on(DOMAIN, "/user/quitJoinGroup", args -> {
            for (JsonObject row : TABLES.where("member", "cardFeedId", text(args, "cardFeedId"), "type", "3", "isDel", "1")) {
                leave(row);
            }
            return text(args, "cardFeedId");
        });
        backend.on(DOMAIN, "/user/searchGroup", args -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement groupNo : args.getAsJsonArray("groupNoList")) {
                found.addAll(TABLES.where("group", "groupNo", groupNo.getAsString()));
            }
            return list(found);
        });
        backend.on(DOMAIN, "/user/getInterestGroup", args -> {
            List<JsonObject> mine = TABLES.where("member", "cardFeedId", text(args, "feedId"), "isDel", "1");
            List<JsonObject> interest = new ArrayList<>();
            for (JsonObject group : TABLES.rows("group")) {
                boolean in = false;
                boolean shared = false;
                for (JsonObject row : mine) {
                    in |= text(row, "groupFeedId").equals(text(group, "feedId"));
                    for (JsonObject joined : TABLES.where("group", "feedId", text(row, "groupFeedId"))) {
                        shared |= !text(joined, "broadcastCategory").isEmpty()
                                && filed(group, text(joined, "broadcastCategory").split(",")[0].split("@")[0]);
                    }
                }
                if (shared && !in) {
                    interest.add(group);
                }
            }
            return list(interest);
        });
        backend.on(DOMAIN, "/user/createGroupChat", args -> {
            if (member(text(group(args), "feedId"), text(args, "cardFeedId")) == null) {
                throw new Backend.Failure(13003, "only members may make a chat");
            }
            return text(args, "chatName");
        });
        backend.on(DOMAIN, "/user/addGroupRecommendation", args -> {
            if (TABLES.where("group", "feedId", text(args, "recommendFeedId")).isEmpty()) {
                throw new Backend.Failure(13002, "no such group");
            }
            TABLES.rows("recommend").removeAll(TABLES.where("recommend", "feedId", text(args, "feedId"), "recommendFeedId", text(args, "recommendFeedId")));
            args.addProperty("sort", TABLES.where("recommend", "feedId", text(args, "feedId")).size());
            TABLES.rows("recommend").add(args);
            return text(args, "recommendFeedId");
        });
        backend.on(DOMAIN, "/user/updateGroupRecommendation", args -> {
            for (JsonObject row : TABLES.where("recommend", "feedId", text(args, "feedId"), "recommendFeedId", text(args, "recommendFeedId"))) {
                row.add("sort", args.get("sort"));
            }
            return text(args, "recommendFeedId");
        });
        backend.on(DOMAIN, "/user/checkGroupRecommendation", args -> {
            JsonObject output = new JsonObject();
            output.addProperty("status", TABLES.where("recommend", "feedId", text(args, "feedId"), "recommendFeedId", text(args, "recommendFeedId")).isEmpty() ? 0 : 1);
            return output;
        });
        backend.on(DOMAIN, "/user/removeGroupRecommendation", args -> {
            TABLES.rows("recommend").removeAll(TABLES.where("recommend", "feedId", text(args, "feedId"), "recommendFeedId", text(args, "recommendFeedId")));
            return text(args, "recommendFeedId");
        });
        backend.on(DOMAIN, "/user/getListGroupAnnouncement", args -> {
            List<JsonObject> found = TABLES.where("announcement", "feedId", text(group(args), "feedId"));
            found.sort(Comparator.comparingLong((JsonObject a) -> a.get("createTime").getAsLong()).reversed());
            return list(found);
        });
        backend.on(DOMAIN, "/user/createGroupAnnouncement", args -> {
            if (member(text(group(args), "feedId"), text(args, "cardFeedId")) == null) {
                throw new Backend.Failure(13003, "only members may post");
            }
            synchronized (GroupRoutes.class) {
                args.addProperty("contentId", "a_" + sNextId++);
                args.addProperty("createTime", System.currentTimeMillis() + sNextId);
            }
            TABLES.rows("announcement").add(args);
            return text(args, "contentId");
        });
        backend.on(DOMAIN, "/user/removeGroupAnnouncement", args -> {
            List<JsonObject> found = TABLES.where("announcement", "feedId", text(args, "feedId"), "contentId", text(args, "contentId"));
            if (found.isEmpty()) {
                throw new Backend.Failure(13002, "no such announcement");
            }
            TABLES.rows("announcement").removeAll(found);
            return text(args, "contentId");
        });
        backend.on(DOMAIN, "/user/getListCategory", args -> {
            JsonArray categories = new JsonArray();
            for (JsonObject row : TABLES.where("category", "kind", text(args, "kind"))) {
                JsonObject category = row.deepCopy();
                category.remove("kind");
                categories.add(category);
            }
            return categories;
        });
        backend.on(SEARCH_DOMAIN, "/search/findSurrend", args -> {
            JsonArray page = new JsonArray();
            if ("2".equals(text(args, "objectType"))) {
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject group : TABLES.rows("group")) {
                    if (text(group, "name").contains(text(args, "text"))) {
                        found.add(group);
                    }
                }
                int from = Math.min(found.size(), (Integer.parseInt(text(args, "pageNumber")) - 1) * PAGE);
                for (JsonObject group : found.subList(from, Math.min(found.size(), from + PAGE))) {
                    JsonObject snapshot = new JsonObject();
                    snapshot.addProperty("feedId", text(group, "feedId"));
                    snapshot.addProperty("title", text(group, "name"));
                    snapshot.addProperty("subtitle", text(group, "spreadTitle"));
                    snapshot.addProperty("avatarId", text(group, "groupLogo"));
                    page.add(snapshot);
                }
            }
            JsonObject output = new JsonObject();
            output.add("snapshotList", page);
            return output;
        });
        backend.on(DOMAIN, "/user/getListMyGroupFeed", args -> {
            long since = Long.parseLong(text(args, "version"));
            JsonArray changed = new JsonArray();
            for (JsonElement card : args.getAsJsonArray("cardFeedIds")) {
                for (JsonObject row : TABLES.where("member", "cardFeedId", card.getAsString())) {
                    if (row.get("version").getAsLong() > since && (row.get("status").getAsInt() == 1 || "0".equals(text(row, "isDel")))) {
                        JsonObject feed = new JsonObject();
                        feed.addProperty("feedId", text(row, "groupFeedId"));
                        feed.addProperty("cardFeedId", text(row, "cardFeedId"));
                        feed.addProperty("type", text(row, "type"));
                        feed.addProperty("isDel", text(row, "isDel"));
                        changed.add(feed);
                    }
                }
            }
            JsonObject output = new JsonObject();
            output.addProperty("version", String.valueOf(sVersion));
            output.add("list", changed);
            return output;
        });
    }
}

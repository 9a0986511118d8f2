/*
 * Stand-in for the search's servers: searchrank (search types, keyword search, hot words and hot
 * groups, posts of a group) and the topic server's subscriptions (part of the backend stand-in,
 * see Backend).
 */
package com.syvero.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.syvero.backend.Tables.text;

/**
 * searchrank.example keeps the search types (a name per code; per scene the codes it recommends
 * and the inner codes it searches, in order), the searchable records of each type, and how
 * often each keyword was searched in each type. /app/getSearchType answers a scene's types;
 * /bigSearch/search a page (offset, rows) of each asked type's records whose title or subtitle
 * holds the keyword, a topic marked subscribed when one of the asker's cards subscribes it, and
 * counts the keyword; /bigSearch/preSearch only counts it; /hot/getHotSearchWord gives a type's
 * most searched keywords; /hot/getHotGroup the groups with most members; /bbsSearch/searchPost a
 * group's posts that hold the keyword. api.topiccontent.example /user/subscribe and
 * /user/cancelSubscribe change a card's subscription of a topic (status "1" when it changed).
 */
class SearchRoutes implements Backend.Routes {
    private static final String RANK = "searchrank.example";
    private static final String TOPIC = "api.topiccontent.example";

    /** code to name. */
    private final Map<String, String> types = new HashMap<>();
    /** scene to {recommended codes, inner codes}. */
    private final Map<String, String[][]> scenes = new HashMap<>();
    /** code to its records, as the result lists carry them. */
    private final Map<String, List<JsonObject>> records = new HashMap<>();
    /** code to keyword to times searched. */
    private final Map<String, Map<String, Integer>> searched = new HashMap<>();
    /** "feedId|topicId" of each subscription. */
    private final Set<String> subscriptions = new HashSet<>();

    SearchRoutes() {
        String[][] names = {{"bbs", "小组"}, {"information", "话题"}, {"content", "内容"}, {"place", "地点"},
                {"myActivity", "活动"}, {"card_local", "联系人"}, {"group_local", "小组"}, {"group_chat_local", "群聊"},
                {"chatLog_local", "聊天记录"}};
        for (String[] name : names) {
            types.put(name[0], name[1]);
        }
        scene("findHome_v3.0", "bbs,information,content,place", "bbs,information,content");
        scene("noticeHome_v3.0", "", "group_chat_local,chatLog_local,card_local");
        scene("booksHome_v3.0", "", "card_local,group_local,group_chat_local");
        scene("bigSearchHomePage", "bbs,information,content", "card_local,group_local,group_chat_local,chatLog_local");
        record("bbs", "g1", "摄影小组", "每周外拍，分享作品", "memberCount", "1280");
        record("bbs", "g2", "跑步小组", "城市夜跑", "memberCount", "860");
        record("bbs", "g3", "读书会", "一月一本书", "memberCount", "2310");
        record("bbsPost", "p1", "摄影入门：光圈与快门", "新手必看", "feedId", "g1");
        record("bbsPost", "p2", "夜景摄影技巧", "三脚架怎么选", "feedId", "g1");
        record("bbsPost", "p3", "夜跑路线推荐", "沿河十公里", "feedId", "g2");
        record("information", "t1", "城市摄影展", "本周末开幕", "sumTotalCount", "36");
        record("information", "t2", "春季马拉松", "报名开始", "sumTotalCount", "");
        record("information_post", "tp1", "摄影展观后感", "作品很震撼", "feedId", "t1");
        record("content", "c1", "今天去拍了日落", "海边", "type", "personalTrends");
        record("content", "c2", "部门摄影比赛", "欢迎报名", "type", "colleagueTrends");
        record("content", "c3", "摄影器材交流", "二手镜头", "type", "bbsPost");
        record("place", "l1", "摄影博物馆", "文化路 8 号", null, null);
        record("myActivity", "a1", "摄影沙龙", "周六下午", null, null);
        search("bbs", "摄影", 5);
        search("bbs", "跑步", 3);
        search("information", "马拉松", 4);
        search("information", "摄影展", 2);
        search("content", "日落", 2);
    }

    private void scene(String scene, String recommended, String inner) {
        scenes.put(scene, new String[][]{recommended.isEmpty() ? new String[0] : recommended.split(","),
                inner.split(",")});
    }

    private void record(String type, String id, String title, String subtitle, String field, String value) {
        JsonObject record = new JsonObject();
        record.addProperty("id", id);
        record.addProperty("feedId", "bbs".equals(type) ? id : null);
        record.addProperty("title", title);
        record.addProperty("subtitle", subtitle);
        if (field != null) {
            record.addProperty(field, value);
        }
        if (!records.containsKey(type)) {
            records.put(type, new ArrayList<JsonObject>());
        }
        records.get(type).add(record);
    }

    private synchronized void search(String type, String keyword, int times) {
        if (!searched.containsKey(type)) {
            searched.put(type, new HashMap<String, Integer>());
        }
        Map<String, Integer> counts = searched.get(type);
        counts.put(keyword, (counts.containsKey(keyword) ? counts.get(keyword) : 0) + times);
    }

    @Override
    public void register(Backend backend) {
        backend.on(RANK, "/app/getSearchType", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                String[][] scene = scene(text(args, "scene"));
                JsonObject reply = new JsonObject();
                reply.add("recommendSearchType", typeArray(scene[0]));
                reply.add("innerSearchType", typeArray(scene[1]));
                return reply;
            }
        });
        backend.on(RANK, "/aggregation/getSearchType", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                String[][] scene = scene(text(args, "scene"));
                Set<String> codes = new LinkedHashSet<>(Arrays.asList(scene[0]));
                codes.addAll(Arrays.asList(scene[1]));
                return typeArray(codes.toArray(new String[0]));
            }
        });
        backend.on(RANK, "/bigSearch/search", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                return keywordSearch(args);
            }
        });
        backend.on(RANK, "/bigSearch/preSearch", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                for (String type : text(args, "searchTypeNames").split(",")) {
                    search(type, text(args, "keyword"), 1);
                }
                return new JsonObject();
            }
        });
        backend.on(RANK, "/hot/getHotSearchWord", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                JsonArray words = new JsonArray();
                synchronized (SearchRoutes.this) {
                    Map<String, Integer> counts = searched.get(text(args, "searchTypeNames"));
                    if (counts != null) {
                        List<Map.Entry<String, Integer>> ranked = new ArrayList<>(counts.entrySet());
                        ranked.sort((a, b) -> b.getValue() - a.getValue());
                        for (int i = 0; i < ranked.size() && i < 8; i++) {
                            words.add(ranked.get(i).getKey());
                        }
                    }
                }
                JsonObject reply = new JsonObject();
                reply.add("hotSearchWord", words);
                return reply;
            }
        });
        backend.on(RANK, "/hot/getHotGroup", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                List<JsonObject> groups = new ArrayList<>(records.get("bbs"));
                groups.sort((a, b) -> Integer.parseInt(text(b, "memberCount")) - Integer.parseInt(text(a, "memberCount")));
                int rows = text(args, "row").isEmpty() ? groups.size() : Integer.parseInt(text(args, "row"));
                JsonArray hot = new JsonArray();
                for (int i = 0; i < groups.size() && i < rows; i++) {
                    JsonObject group = groups.get(i);
                    JsonObject item = new JsonObject();
                    item.add("feedId", group.get("feedId"));
                    item.add("title", group.get("title"));
                    item.add("memberCount", group.get("memberCount"));
                    hot.add(item);
                }
                JsonObject reply = new JsonObject();
                reply.add("hotGroupdata", hot);
                return reply;
            }
        });
        backend.on(RANK, "/bbsSearch/searchPost", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                JsonArray posts = new JsonArray();
                for (JsonObject post : matches("bbsPost", text(args, "keyword"))) {
                    if (text(post, "feedId").equals(text(args, "feedId"))) {
                        JsonObject item = new JsonObject();
                        item.add("title", post.get("title"));
                        item.add("content", post.get("subtitle"));
                        posts.add(item);
                    }
                }
                JsonObject reply = new JsonObject();
                reply.add("postList", posts);
                return reply;
            }
        });
        backend.on(TOPIC, "/user/subscribe", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                return subscribe(args, true);
            }
        });
        backend.on(TOPIC, "/user/cancelSubscribe", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                return subscribe(args, false);
            }
        });
    }

    private String[][] scene(String scene) {
        String[][] found = scenes.get(scene);
        return found == null ? new String[][]{new String[0], new String[0]} : found;
    }

    private JsonArray typeArray(String[] codes) {
        JsonArray array = new JsonArray();
        for (int i = 0; i < codes.length; i++) {
            JsonObject type = new JsonObject();
            type.addProperty("code", codes[i]);
            type.addProperty("name", types.get(codes[i]));
            type.addProperty("sort", i + 1);
            array.add(type);
        }
        return array;
    }

    private JsonObject keywordSearch(JsonObject args) {
        String keyword = text(args, "keyword");
        int offset = text(args, "offset").isEmpty() ? 0 : Integer.parseInt(text(args, "offset"));
        int rows = text(args, "rows").isEmpty() ? 20 : Integer.parseInt(text(args, "rows"));
        List<String> myFeedIds = Arrays.asList(text(args, "myFeedIds").split(","));
        JsonObject reply = new JsonObject();
        Set<String> contentTypes = new LinkedHashSet<>();
        for (String type : text(args, "searchTypeNames").split(",")) {
            search(type, keyword, 1);
            String[][] lists = "information".equals(type)
                    ? new String[][]{{"information", "informationList"}, {"information_post", "informationPostList"}}
                    : "content".equals(type) ? new String[][]{{"content", "contentSearchResult"}}
                    : new String[][]{{type, type}};
            for (String[] list : lists) {
                List<JsonObject> found = matches(list[0], keyword);
                JsonArray page = new JsonArray();
                for (int i = offset; i < found.size() && i < offset + rows; i++) {
                    JsonObject row = found.get(i).deepCopy();
                    if ("information".equals(list[0])) {
                        row.addProperty("listImg", "");
                        row.addProperty("isSubscribe", false);
                        for (String feedId : myFeedIds) {
                            if (subscribed(feedId, text(row, "id"))) {
                                row.addProperty("isSubscribe", true);
                                row.addProperty("subFeedId", feedId);
                            }
                        }
                    }
                    if (row.has("type")) {
                        contentTypes.add(text(row, "type"));
                    }
                    page.add(row);
                }
                reply.add(list[1], page);
            }
        }
        JsonArray kinds = new JsonArray();
        for (String kind : contentTypes) {
            kinds.add(kind);
        }
        reply.add("types", kinds);
        return reply;
    }

    private List<JsonObject> matches(String type, String keyword) {
        List<JsonObject> found = new ArrayList<>();
        String key = keyword.toLowerCase();
        List<JsonObject> list = records.get(type);
        for (JsonObject record : list == null ? new ArrayList<JsonObject>() : list) {
            if (!key.isEmpty() && (text(record, "title").toLowerCase().contains(key)
                    || text(record, "subtitle").toLowerCase().contains(key))) {
                found.add(record);
            }
        }
        return found;
    }

    private synchronized boolean subscribed(String feedId, String topicId) {
        return subscriptions.contains(feedId + "|" + topicId);
    }

    private synchronized JsonObject subscribe(JsonObject args, boolean subscribe) {
        String topicId = text(args, "topicId");
        boolean known = !matchesId("information", topicId).isEmpty() && !text(args, "feedId").isEmpty();
        String key = text(args, "feedId") + "|" + topicId;
        boolean changed = known && (subscribe ? subscriptions.add(key) : subscriptions.remove(key));
        JsonObject reply = new JsonObject();
        reply.addProperty("status", changed ? "1" : "0");
        return reply;
    }

    private List<JsonObject> matchesId(String type, String id) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject record : records.get(type)) {
            if (text(record, "id").equals(id)) {
                found.add(record);
            }
        }
        return found;
    }
}

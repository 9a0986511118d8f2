/*
 * Stand-in for the home area's servers: information (channels and news), notice, and the app
 * server's cipher (part of the backend stand-in, see Backend).
 */
package com.syvero.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.syvero.backend.Tables.text;

/**
 * information.service.example keeps channels (given to all, or a user's concern or recommend) and
 * each channel's news; notice.service.example keeps notice types and notices. Reads page after
 * the id of the last row a client holds: a channel's news after bottomId (its contentId), a
 * type's notices after buttomNum (its anId); "0" or none reads from the top. A user's saved
 * channel lists are what later reads of that user give. api.app.syvero.com /user/generateCypherText
 * gives plain text encoded for an app (base64url of "appId:plainText"); no app id fails.
 */
class HomeRoutes implements Backend.Routes {
    private static final String INFO = "information.service.example";
    private static final String NOTICE = "notice.service.example";

    /** id to name, in catalogue order. */
    private final Map<String, String> channels = new LinkedHashMap<>();
    private final List<String> given = new ArrayList<>();
    private final List<String> defaultConcern = new ArrayList<>();
    /** userId to its saved [concern ids, recommend ids]. */
    private final Map<String, List<List<String>>> saved = new HashMap<>();
    /** channel id to its news, newest first. */
    private final Map<String, List<JsonObject>> news = new HashMap<>();
    private final Map<String, String> noticeTypes = new LinkedHashMap<>();
    /** notice type to its notices, newest first. */
    private final Map<String, List<JsonObject>> notices = new HashMap<>();
    private long time = 1500000000000L;
    private int nextId = 1;

    HomeRoutes() {
        channel("1", "双创会", given);
        channel("2", "要闻", defaultConcern);
        channel("3", "科技", defaultConcern);
        channel("4", "财经", null);
        channel("5", "教育", null);
        List<JsonObject> meeting = news.get("1");
        meeting.add(release("banner", null, 3, "主会场"));
        meeting.add(release("meetingExhibit", null, 4, "参展商"));
        meeting.add(release("meetingTopic", "主题活动", 5, "论坛"));
        for (int images = 3; images >= 0; images--) {
            meeting.add(release("information", "创新创业资讯", images, "双创资讯"));
        }
        for (String id : Arrays.asList("2", "3", "4", "5")) {
            for (int i = 0; i < 12; i++) {
                news.get(id).add(release("information", null, i % 4, channels.get(id) + " " + (i + 1)));
            }
        }
        noticeTypes.put("1001", "规章制度");
        noticeTypes.put("1002", "办公室");
        noticeTypes.put("1003", "行政处");
        for (String type : noticeTypes.keySet()) {
            List<JsonObject> list = new ArrayList<>();
            for (int i = 0; i < ("1001".equals(type) ? 25 : 3); i++) {
                list.add(notice(type, noticeTypes.get(type) + "通知 " + (i + 1)));
            }
            notices.put(type, list);
        }
    }

    @Override
    public void register(final Backend backend) {
        backend.on(INFO, "/index/getChannelList", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                List<List<String>> lists;
                synchronized (saved) {
                    lists = lists(text(args, "userId"));
                }
                JsonObject reply = new JsonObject();
                reply.add("given", channelArray(given));
                reply.add("concern", channelArray(lists.get(0)));
                reply.add("recommend", channelArray(lists.get(1)));
                return reply;
            }
        });
        backend.on(INFO, "/index/updateMyChannelStatusById", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                List<String> concern = ids(text(args, "concernList"));
                List<String> recommend = ids(text(args, "recommendList"));
                synchronized (saved) {
                    saved.put(text(args, "userId"), Arrays.asList(concern, recommend));
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("success", "true");
                return reply;
            }
        });
        backend.on(INFO, "/index/getInfoByChannelType", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                List<JsonObject> list = news.get(text(args, "id"));
                return page(list == null ? new ArrayList<JsonObject>() : list, "contentId", text(args, "bottomId"),
                        text(args, "pageSize"));
            }
        });
        backend.on(NOTICE, "/NoticeType/getNoticeTypeList", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                JsonArray reply = new JsonArray();
                for (Map.Entry<String, String> type : noticeTypes.entrySet()) {
                    JsonObject tab = new JsonObject();
                    tab.addProperty("noticeType", type.getKey());
                    tab.addProperty("noticeName", type.getValue());
                    reply.add(tab);
                }
                return reply;
            }
        });
        backend.on(NOTICE, "/Notice/getNoticeListByType", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                List<JsonObject> list = notices.get(text(args, "noticeType"));
                return page(list == null ? new ArrayList<JsonObject>() : list, "anId", text(args, "buttomNum"),
                        text(args, "pageSize"));
            }
        });
        backend.on("api.app.syvero.com", "/user/generateCypherText", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                String appId = text(args, "appId");
                if (appId.isEmpty()) {
                    throw new Backend.Failure(101, "appId is missing");
                }
                String plain = appId + ":" + text(args, "plainText");
                return Base64.getUrlEncoder().withoutPadding().encodeToString(plain.getBytes(StandardCharsets.UTF_8));
            }
        });
    }

    /**
     * A user's concern and recommend ids: as saved, else the defaults; given ids never among them.
     */
    private List<List<String>> lists(String userId) {
        if (saved.containsKey(userId)) {
            return saved.get(userId);
        }
        List<String> recommend = new ArrayList<>();
        for (String id : channels.keySet()) {
            if (!given.contains(id) && !defaultConcern.contains(id)) {
                recommend.add(id);
            }
        }
        return Arrays.asList(defaultConcern, recommend);
    }

    private JsonArray channelArray(List<String> ids) {
        JsonArray array = new JsonArray();
        for (String id : ids) {
            if (channels.containsKey(id) && (ids == given || !given.contains(id))) {
                JsonObject channel = new JsonObject();
                channel.addProperty("id", id);
                channel.addProperty("name", channels.get(id));
                array.add(channel);
            }
        }
        return array;
    }

    /**
     * The ids of a list sent as its bracket form "[a, b]".
     */
    private static List<String> ids(String list) {
        List<String> ids = new ArrayList<>();
        for (String id : list.replaceAll("[\\[\\]\\s]", "").split(",")) {
            if (!id.isEmpty()) {
                ids.add(id);
            }
        }
        return ids;
    }

    /**
     * Up to pageSize rows after the row whose idField is after ("0" or unknown: from the top).
     */
    private static JsonArray page(List<JsonObject> rows, String idField, String after, String pageSize) {
        int start = 0;
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).get(idField).getAsString().equals(after)) {
                start = i + 1;
            }
        }
        int size = pageSize.isEmpty() ? rows.size() : Integer.parseInt(pageSize);
        JsonArray page = new JsonArray();
        for (int i = start; i < Math.min(rows.size(), start + size); i++) {
            page.add(rows.get(i));
        }
        return page;
    }

    private void channel(String id, String name, List<String> group) {
        channels.put(id, name);
        news.put(id, new ArrayList<JsonObject>());
        if (group != null) {
            group.add(id);
        }
    }

    private JsonObject release(String showType, String bigTitle, int cells, String title) {
        String contentId = String.valueOf(nextId++);
        JsonObject release = new JsonObject();
        release.addProperty("showType", showType);
        release.addProperty("contentId", contentId);
        release.addProperty("bigTitle", bigTitle);
        release.addProperty("infoTitle", title);
        release.addProperty("infoSource", "资讯中心");
        release.addProperty("infoTime", String.valueOf(time -= 3600000L));
        release.addProperty("infoHref", "https://" + INFO + "/content/" + contentId);
        JsonArray dataList = new JsonArray();
        for (int i = 0; i < cells; i++) {
            JsonObject content = new JsonObject();
            content.addProperty("content", title + " " + (i + 1));
            content.addProperty("href", "https://" + INFO + "/content/" + contentId + "/" + (i + 1));
            content.addProperty("imageUrl", "");
            dataList.add(content);
        }
        release.add("dataList", dataList);
        return release;
    }

    private JsonObject notice(String type, String title) {
        JsonObject notice = new JsonObject();
        notice.addProperty("anId", String.valueOf(nextId++));
        notice.addProperty("anTitle", title);
        notice.addProperty("noticeType", type);
        notice.addProperty("noticePType", type);
        notice.addProperty("noticeTypeName", noticeTypes.get(type));
        notice.addProperty("updateId", "editor1");
        notice.addProperty("updateTime", String.valueOf(time -= 3600000L));
        notice.addProperty("anThumbnail", "");
        return notice;
    }
}

/*
 * Stand-in for the company servers (part of the backend stand-in, see Backend).
 */
package com.syvero.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static com.syvero.backend.Tables.text;

/**
 * org.service.example: company admin accounts (created for the user's own mobile, or registered
 * with the code sent to an account; logged in with the encrypted password, which gives a new key;
 * codes, password reset and change, account change) and, for a signed-in admin (headers
 * adminAccount and authAdminKey), the admin's company: its organisation card (with its contact
 * fields, introduction tags, external contacts and a pending hand-over) and its staff cards (use
 * status 0 new, 1 issued, 3 taken back; contact fields, a new card's phone 77 and email 78 empty;
 * custom fields; colleagues). Unsigned, for
 * the user: an org or staff card, a company's org cards and name (its org card's), the user's
 * org cards (of the admins with the user's userId) and staff cards (those with it), all of them
 * whatever version is sent, the version being how many; and an org card's customers.
 * api.app.syvero.com: the app store (recommended and default apps) and the apps and links
 * registered on cards and for companies (kept with the other registrations in AppRoutes' register
 * table). feedOf() gives the cards above as feeds to the feed server (MiscRoutes). Records sit in
 * tables (admin, org, staff, tag, store) that put() fills and the paths change; codes() tells the
 * code last sent to an account.
 */
public class CompanyRoutes implements Backend.Routes {
    private static final String ORG = "org.service.example";
    private static final String APP = "api.app.syvero.com";
    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final Tables TABLES = new Tables();
    private static final Map<String, String> CODES = new LinkedHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static int sNextId = 1000;

    static {
        store(101, "通知公告", "4,5,6", "org");
        store(102, "考勤打卡", "4,5", "staff");
        store(103, "企业官网", "6", "");
        store(104, "审批", "4,5,6", "");
    }

    private static void store(int appId, String title, String recommend, String defaultFor) {
        put("store", "{appId:" + appId + ",appTitle:'" + title + "',recommend:'" + recommend + "',defaultFor:'" + defaultFor + "'}");
    }

    /**
     * Stores a record, given as a JSON object, in a table.
     */
    public static synchronized void put(String table, String json) {
        TABLES.put(table, json);
    }

    /**
     * The records of a table now.
     */
    public static synchronized List<JsonObject> rows(String table) {
        return TABLES.rows(table);
    }

    /**
     * The verification code last sent to the account (null when none was).
     */
    public static synchronized String codes(String account) {
        return CODES.get(account);
    }

    private static synchronized String nextId() {
        return String.valueOf(++sNextId);
    }

    private static JsonObject must(JsonObject row, int code, String message) {
        if (row == null) {
            throw new Backend.Failure(code, message);
        }
        return row;
    }

    /**
     * The admin signing the request.
     */
    private static JsonObject admin() {
        JsonObject admin = TABLES.find("admin", "adminAccount", String.valueOf(Backend.header("adminAccount")));
        if (admin == null || !text(admin, "authAdminKey").equals(Backend.header("authAdminKey"))) {
            throw new Backend.Failure(103201, "没有操作权限");
        }
        return admin;
    }

    /**
     * A card (org or staff) of the signing admin's company.
     */
    private static JsonObject card(String table, String feedId) {
        JsonObject admin = admin();
        JsonObject card = must(TABLES.find(table, "feedId", feedId), "org".equals(table) ? 103301 : 103303,
                "org".equals(table) ? "组织名片不存在" : "员工名片不存在");
        if (!text(card, "comId").equals(text(admin, "comId"))) {
            throw new Backend.Failure(103201, "没有操作权限");
        }
        return card;
    }

    private static void checkCode(String account, String code) {
        if (code == null || !code.equals(codes(account))) {
            throw new Backend.Failure(103203, "验证码错误");
        }
    }

    private static synchronized void sendCode(String account) {
        CODES.put(account, String.format("%04d", RANDOM.nextInt(10000)));
    }

    private static JsonObject entity(JsonObject admin) {
        JsonObject entity = new JsonObject();
        for (String field : new String[]{"adminAccount", "authAdminKey", "orgFeedId", "comId"}) {
            entity.add(field, admin.get(field));
        }
        return entity;
    }

    private static JsonObject newAdmin(JsonObject args) {
        if (TABLES.find("admin", "adminAccount", text(args, "adminAccount")) != null) {
            throw new Backend.Failure(103306, "管理员已存在");
        }
        JsonObject admin = new JsonObject();
        admin.addProperty("adminAccount", text(args, "adminAccount"));
        admin.addProperty("adminPwd", text(args, "adminPwd"));
        admin.addProperty("userId", text(args, "userId"));
        admin.addProperty("authAdminKey", UUID.randomUUID().toString());
        admin.addProperty("comId", Long.parseLong(nextId()));
        admin.addProperty("orgFeedId", "");
        rows("admin").add(admin);
        return entity(admin);
    }

    /**
     * Copies the fields of args that were sent (and are not null) onto the record.
     */
    private static void apply(JsonObject record, JsonObject args, String... fields) {
        for (String field : fields) {
            if (args.has(field) && !args.get(field).isJsonNull()) {
                record.add(field, args.get(field));
            }
        }
    }

    private static JsonArray array(JsonObject row, String field) {
        if (!row.has(field) || !row.get(field).isJsonArray()) {
            row.add(field, new JsonArray());
        }
        return row.getAsJsonArray(field);
    }

    private static List<String> feedIds(JsonObject args) {
        List<String> feedIds = new ArrayList<>();
        for (JsonElement record : array(args, "colleagueList")) {
            feedIds.add(text(record.getAsJsonObject(), "feedId"));
        }
        return feedIds;
    }

    private static JsonObject feed(JsonObject card) {
        JsonObject feed = new JsonObject();
        feed.add("feedId", card.get("feedId"));
        boolean staff = text(card, "feedId").startsWith("s");
        feed.add("title", card.get(staff ? "name" : "displayName"));
        feed.add("subtitle", card.get(staff ? "department" : "introduction"));
        feed.add("avatarId", card.get(staff ? "avatar" : "logo"));
        feed.add("comId", card.get("comId"));
        return feed;
    }

    /**
     * The company card (staff or org) feedId as the feed server gives it; null when there is none.
     */
    static JsonObject feedOf(String feedId) {
        JsonObject card = TABLES.find(feedId.startsWith("s") ? "staff" : "org", "feedId", feedId);
        return card == null ? null : feed(card);
    }

    private static JsonObject staffDetail(JsonObject staff) {
        JsonObject detail = new JsonObject();
        detail.add("feedEntity", feed(staff));
        detail.add("useStatus", staff.get("useStatus"));
        return detail;
    }

    /**
     * Sets the contact fields sent (by feedId and fieldId) on the cards of the table.
     */
    private static Object saveFields(String table, JsonObject args) {
        for (JsonElement element : array(args, "fieldList")) {
            JsonObject field = element.getAsJsonObject();
            JsonArray fields = array(card(table, text(field, "feedId")), "fieldList");
            JsonObject kept = null;
            for (JsonElement old : fields) {
                if (text(old.getAsJsonObject(), "fieldId").equals(text(field, "fieldId"))) {
                    kept = old.getAsJsonObject();
                }
            }
            if (kept == null) {
                kept = new JsonObject();
                kept.add("fieldId", field.get("fieldId"));
                fields.add(kept);
            }
            kept.add("fieldValue", field.get("fieldValue"));
        }
        return null;
    }

    private static JsonObject list(JsonArray list) {
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    /**
     * Registers the store's default apps (defaultFor) on a card of a company, for the use scope.
     */
    private static int addDefaultApps(String defaultFor, String feedId, String comId, int useScope) {
        int added = 0;
        for (JsonObject app : TABLES.where("store", "defaultFor", defaultFor)) {
            JsonObject registration = new JsonObject();
            registration.add("appId", app.get("appId"));
            registration.addProperty("feedId", feedId);
            registration.addProperty("companyId", comId);
            registration.addProperty("registerType", 3);
            registration.addProperty("appType", 1);
            registration.addProperty("useScope", useScope);
            registration.add("consoleTitle", app.get("appTitle"));
            registration.add("sfTitle", app.get("appTitle"));
            AppRoutes.put("register", registration.toString());
            added++;
        }
        return added;
    }

    @Override
    public void register(Backend backend) {
        registerAdmin(backend);
        registerOrg(backend);
        registerStaff(backend);
        registerApp(backend);
        registerUser(backend);
    }

    private void registerAdmin(Backend backend) {
        backend.on(ORG, "/admin/checkRegist", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                must(TABLES.find("admin", "adminAccount", text(args, "adminAccount")), 103307, "未注册");
                return null;
            }
        });
        backend.on(ORG, "/admin/create", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                return newAdmin(args);
            }
        });
        backend.on(ORG, "/admin/regist", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                checkCode(text(args, "adminAccount"), text(args, "veriCode"));
                return newAdmin(args);
            }
        });
        backend.on(ORG, "/admin/login", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                JsonObject admin = TABLES.find("admin", "adminAccount", text(args, "adminAccount"));
                if (admin == null || !text(admin, "adminPwd").equals(text(args, "adminPwd"))) {
                    throw new Backend.Failure(103202, "账户或者密码错误");
                }
                admin.addProperty("authAdminKey", UUID.randomUUID().toString());
                return entity(admin);
            }
        });
        backend.on(ORG, "/admin/checkToken", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                JsonObject admin = must(TABLES.find("admin", "adminAccount", text(args, "adminAccount")), 103305, "管理员不存在");
                return text(admin, "authAdminKey").equals(text(args, "adminToken"));
            }
        });
        backend.on(ORG, "/admin/sendPwdVeriCode", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                must(TABLES.find("admin", "adminAccount", text(args, "targetNo")), 103305, "管理员不存在");
                sendCode(text(args, "targetNo"));
                return null;
            }
        });
        backend.on(ORG, "/admin/sendRegistVeriCode", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                sendCode(text(args, "targetNo"));
                return null;
            }
        });
        backend.on(ORG, "/admin/checkVeriCode", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                return text(args, "veriCode").equals(codes(text(args, "targetNo")));
            }
        });
        backend.on(ORG, "/admin/resetPwd", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                checkCode(text(args, "adminAccount"), text(args, "veriCode"));
                must(TABLES.find("admin", "adminAccount", text(args, "adminAccount")), 103305, "管理员不存在")
                        .add("adminPwd", args.get("adminPwd"));
                return null;
            }
        });
        backend.on(ORG, "/admin/updatePwd", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                JsonObject admin = admin();
                if (!text(admin, "adminPwd").equals(text(args, "adminOldPwd"))) {
                    throw new Backend.Failure(103202, "账户或者密码错误");
                }
                admin.add("adminPwd", args.get("adminPwd"));
                return null;
            }
        });
        backend.on(ORG, "/admin/changeAccount", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                JsonObject admin = admin();
                checkCode(text(args, "adminAccount"), text(args, "veriCode"));
                if (TABLES.find("admin", "adminAccount", text(args, "adminAccount")) != null) {
                    throw new Backend.Failure(103306, "管理员已存在");
                }
                admin.add("adminAccount", args.get("adminAccount"));
                return null;
            }
        });
        backend.on(ORG, "/org/getTransfer", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                JsonObject admin = admin();
                JsonObject org = card("org", text(args, "feedId"));
                JsonObject transfer = new JsonObject();
                if (org.has("transfer") && org.getAsJsonObject("transfer").get("overdueTime").getAsLong() > System.currentTimeMillis()) {
                    transfer = org.getAsJsonObject("transfer").deepCopy();
                    transfer.addProperty("transferStatus", 1);
                } else {
                    transfer.addProperty("transferStatus", 0);
                    transfer.add("toMobilePhone", admin.get("adminAccount"));
                    transfer.addProperty("toTeleCode", "0086");
                }
                return transfer;
            }
        });
        backend.on(ORG, "/org/transfer", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                JsonObject transfer = new JsonObject();
                apply(transfer, args, "toMobilePhone", "toTeleCode");
                transfer.addProperty("overdueTime", System.currentTimeMillis() + DAY);
                card("org", text(args, "feedId")).add("transfer", transfer);
                return null;
            }
        });
        backend.on(ORG, "/org/addDefaultAppForStaff", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                return addDefaultApps("staff", null, text(admin(), "comId"), 2);
            }
        });
    }

    private void registerOrg(Backend backend) {
        backend.on(ORG, "/org/createOrgCard", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                JsonObject admin = admin();
                if (!text(admin, "orgFeedId").isEmpty()) {
                    throw new Backend.Failure(103302, "组织名片已存在");
                }
                JsonObject org = new JsonObject();
                String id = nextId();
                org.addProperty("feedId", "o" + id);
                org.addProperty("cardNo", String.valueOf(2000000 + Integer.parseInt(id)));
                org.add("comId", admin.get("comId"));
                org.addProperty("exchangeMode", 1);
                apply(org, args, "displayName", "introduction", "logo", "locationCoordinate", "locationDetail");
                rows("org").add(org);
                admin.add("orgFeedId", org.get("feedId"));
                return org;
            }
        });
        backend.on(ORG, "/org/updateCompanyInfo", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                JsonObject admin = admin();
                apply(admin, args, "logo");
                return null;
            }
        });
        backend.on(ORG, "/org/getOrgCard", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                return card("org", text(args, "feedIdStr"));
            }
        });
        backend.on(ORG, "/org/updateOrgCard", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                JsonObject org = card("org", text(args, "feedId"));
                apply(org, args, "displayName", "introduction", "logo", "backgroundId", "exchangeMode", "locationCoordinate", "locationDetail");
                return org;
            }
        });
        backend.on(ORG, "/org/getOrgAttachField", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                return list(array(card("org", text(args, "feedId")), "fieldList"));
            }
        });
        backend.on(ORG, "/org/updateOrgAttachField", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                return saveFields("org", args);
            }
        });
        backend.on(ORG, "/org/getIntroductionTag", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                JsonArray tags = new JsonArray();
                for (JsonObject tag : TABLES.where("tag", "comId", text(admin(), "comId"))) {
                    tags.add(tag);
                }
                JsonObject data = new JsonObject();
                data.add("orgIntroductionOutputList", tags);
                return data;
            }
        });
        backend.on(ORG, "/org/addIntroductionTag", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                JsonObject tag = new JsonObject();
                tag.addProperty("introductionId", Long.parseLong(nextId()));
                tag.add("comId", admin().get("comId"));
                tag.add("introductionValue", args.get("introductionValue"));
                rows("tag").add(tag);
                return null;
            }
        });
        backend.on(ORG, "/org/updateIntroductionTag", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                tag(args).add("introductionValue", args.get("introductionValue"));
                return null;
            }
        });
        backend.on(ORG, "/org/delIntroductionTag", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                rows("tag").remove(tag(args));
                return null;
            }
        });
        backend.on(ORG, "/org/getExternalContact", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                JsonArray contacts = new JsonArray();
                for (JsonElement feedId : array(card("org", text(args, "feedId")), "externalContacts")) {
                    JsonObject staff = TABLES.find("staff", "feedId", feedId.getAsString());
                    if (staff != null) {
                        contacts.add(staffDetail(staff));
                    }
                }
                return contacts;
            }
        });
        backend.on(ORG, "/org/updateExternalContact", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                JsonArray contacts = new JsonArray();
                for (String feedId : feedIds(args)) {
                    contacts.add(feedId);
                }
                card("org", text(args, "myFeedId")).add("externalContacts", contacts);
                return null;
            }
        });
    }

    /**
     * The signing admin's tag the request names.
     */
    private static JsonObject tag(JsonObject args) {
        for (JsonObject tag : TABLES.where("tag", "comId", text(admin(), "comId"))) {
            if (text(tag, "introductionId").equals(text(args, "introductionId"))) {
                return tag;
            }
        }
        throw new Backend.Failure(103402, "操作失败");
    }

    private void registerStaff(Backend backend) {
        backend.on(ORG, "/staff/getListStaffByAdmin", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                List<String> statuses = new ArrayList<>();
                for (String status : text(args, "useStatusStr").split(",")) {
                    statuses.add(status.trim());
                }
                JsonArray staff = new JsonArray();
                for (JsonObject card : TABLES.where("staff", "comId", text(admin(), "comId"))) {
                    if (statuses.contains(text(card, "useStatus"))) {
                        staff.add(staffDetail(card));
                    }
                }
                return staff;
            }
        });
        backend.on(ORG, "/staff/createStaffCard", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                JsonObject staff = new JsonObject();
                String id = nextId();
                staff.addProperty("feedId", "s" + id);
                staff.addProperty("cardNo", String.valueOf(2000000 + Integer.parseInt(id)));
                staff.add("comId", admin().get("comId"));
                staff.addProperty("useStatus", 0);
                staff.addProperty("exchangeMode", 2);
                apply(staff, args, "name", "department", "avatar", "exchangeMode");
                for (int fieldId : new int[]{77, 78}) {
                    JsonObject field = new JsonObject();
                    field.addProperty("fieldId", fieldId);
                    field.addProperty("fieldValue", "");
                    array(staff, "fieldList").add(field);
                }
                array(staff, "customFieldList");
                rows("staff").add(staff);
                return staff;
            }
        });
        backend.on(ORG, "/staff/grantStaffCard", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                JsonObject staff = card("staff", text(args, "feedId"));
                apply(staff, args, "userMobilePhone");
                staff.addProperty("useStatus", 1);
                return null;
            }
        });
        backend.on(ORG, "/staff/takebackStaffCard", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                card("staff", text(args, "staffFeedId")).addProperty("useStatus", 3);
                return null;
            }
        });
        backend.on(ORG, "/staff/getStaffCard", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                return card("staff", text(args, "feedIdStr"));
            }
        });
        backend.on(ORG, "/staff/updateStaffCard", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                JsonObject staff = card("staff", text(args, "feedId"));
                apply(staff, args, "avatar", "backgroundId", "name", "department", "userMobilePhone", "exchangeMode", "birthday", "sex",
                        "lbsStatus", "locationDetail", "locationCoordinate", "adcode", "joinDate", "honor", "school");
                return staff;
            }
        });
        backend.on(ORG, "/staff/getStaffAttachField", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                return list(array(must(TABLES.find("staff", "feedId", text(args, "feedId")), 103303, "员工名片不存在"), "fieldList"));
            }
        });
        backend.on(ORG, "/staff/updateStaffAttachField", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                return saveFields("staff", args);
            }
        });
        backend.on(ORG, "/staff/getListStaffContact", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                JsonArray colleagues = new JsonArray();
                for (JsonElement feedId : array(card("staff", text(args, "feedId")), "colleagues")) {
                    JsonObject colleague = TABLES.find("staff", "feedId", feedId.getAsString());
                    if (colleague != null) {
                        JsonObject item = new JsonObject();
                        item.add("feedId", colleague.get("feedId"));
                        item.add("useStatus", colleague.get("useStatus"));
                        colleagues.add(item);
                    }
                }
                JsonObject data = new JsonObject();
                data.add("colleagueList", colleagues);
                return data;
            }
        });
        backend.on(ORG, "/staff/saveStaffContact", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                JsonArray colleagues = array(card("staff", text(args, "myFeedId")), "colleagues");
                for (String feedId : feedIds(args)) {
                    card("staff", feedId);
                    if (!colleagues.contains(JsonParser.parseString("\"" + feedId + "\""))) {
                        colleagues.add(feedId);
                    }
                }
                return null;
            }
        });
        backend.on(ORG, "/staff/deleteStaffContact", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                JsonArray colleagues = array(card("staff", text(args, "myFeedId")), "colleagues");
                for (String feedId : feedIds(args)) {
                    colleagues.remove(JsonParser.parseString("\"" + feedId + "\""));
                }
                return null;
            }
        });
        backend.on(ORG, "/staff/batchDeleteStaffContact", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                card("staff", text(args, "myFeedId")).add("colleagues", new JsonArray());
                return null;
            }
        });
        backend.on(ORG, "/staff/addCustomField", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                JsonObject field = new JsonObject();
                field.add("feedId", args.get("feedId"));
                field.addProperty("fieldId", nextId());
                apply(field, args, "fieldName", "fieldValue");
                array(card("staff", text(args, "feedId")), "customFieldList").add(field);
                return field;
            }
        });
        backend.on(ORG, "/staff/updateCustomField", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                apply(customField(args), args, "fieldName", "fieldValue");
                return null;
            }
        });
        backend.on(ORG, "/staff/deleteCustomField", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                JsonObject field = customField(args);
                array(card("staff", text(args, "feedId")), "customFieldList").remove(field);
                return null;
            }
        });
    }

    /**
     * The custom field the request names, of a staff card of the signing admin's company.
     */
    private static JsonObject customField(JsonObject args) {
        for (JsonElement field : array(card("staff", text(args, "feedId")), "customFieldList")) {
            if (text(field.getAsJsonObject(), "fieldId").equals(text(args, "fieldId"))) {
                return field.getAsJsonObject();
            }
        }
        throw new Backend.Failure(103402, "操作失败");
    }

    private static JsonObject mine(List<JsonObject> cards) {
        JsonArray list = new JsonArray();
        for (JsonObject card : cards) {
            JsonObject item = new JsonObject();
            item.add("feedId", card.get("feedId"));
            item.addProperty("useStatus", card.has("useStatus") ? text(card, "useStatus") : "1");
            list.add(item);
        }
        JsonObject data = list(list);
        data.addProperty("version", list.size());
        return data;
    }

    private void registerUser(Backend backend) {
        backend.on(ORG, "/user/getListOrgCard", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                return must(TABLES.find("org", "feedId", text(args, "feedId")), 103301, "组织名片不存在");
            }
        });
        backend.on(ORG, "/user/getListStaffCard", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                return must(TABLES.find("staff", "feedId", text(args, "feedId")), 103303, "员工名片不存在");
            }
        });
        backend.on(ORG, "/user/getListOrgByComId", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                return TABLES.where("org", "comId", text(args, "comId"));
            }
        });
        backend.on(ORG, "/user/getListOrgCardByUserId", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                List<JsonObject> orgs = new ArrayList<>();
                for (JsonObject admin : TABLES.where("admin", "userId", text(args, "userId"))) {
                    JsonObject org = TABLES.find("org", "feedId", text(admin, "orgFeedId"));
                    if (org != null) {
                        orgs.add(org);
                    }
                }
                return mine(orgs);
            }
        });
        backend.on(ORG, "/user/getListStaffCardByUserId", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                return mine(TABLES.where("staff", "userId", text(args, "userId")));
            }
        });
        backend.on(ORG, "/user/getCompanyInfoByComIdList", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                JsonArray companies = new JsonArray();
                for (JsonElement comId : array(args, "comIdList")) {
                    JsonObject org = TABLES.find("org", "comId", comId.getAsString());
                    if (org != null) {
                        JsonObject company = new JsonObject();
                        company.add("comId", org.get("comId"));
                        company.add("comName", org.get("displayName"));
                        companies.add(company);
                    }
                }
                JsonObject data = new JsonObject();
                data.add("companyList", companies);
                return data;
            }
        });
        backend.on(ORG, "/user/addOrgCustomerRelation", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                rows("customer").add(args);
                return null;
            }
        });
    }

    private void registerApp(Backend backend) {
        backend.on(APP, "/app/getListStaffRegisterApp", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                JsonArray registrations = new JsonArray();
                for (JsonObject registration : AppRoutes.where("register", "companyId", text(args, "comId"))) {
                    String useScope = text(registration, "useScope");
                    if ("2".equals(useScope) || ("3".equals(useScope) && text(registration, "feedId").equals(text(args, "feedId")))) {
                        registrations.add(registration);
                    }
                }
                return registrations;
            }
        });
        backend.on(APP, "/app/getRecommendListApp", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                JsonArray apps = new JsonArray();
                for (JsonObject app : rows("store")) {
                    if (("," + text(app, "recommend") + ",").contains("," + text(args, "type") + ",")) {
                        apps.add(app);
                    }
                }
                return apps;
            }
        });
        backend.on(APP, "/app/deleteRegisterApp", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                List<JsonObject> found = AppRoutes.where("register", "appRegisterId", text(args, "appRegisterId"));
                JsonObject registration = must(found.isEmpty() ? null : found.get(0), 103402, "操作失败");
                if (!text(args, "appId").isEmpty() && !text(registration, "appId").equals(text(args, "appId"))) {
                    throw new Backend.Failure(103402, "操作失败");
                }
                AppRoutes.rows("register").remove(registration);
                return null;
            }
        });
        backend.on(APP, "/app/addDefaultAppForOrg", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                return addDefaultApps("org", text(args, "feedId"), text(args, "comId"), 4);
            }
        });
        backend.on(APP, "/app/addStaffDefaultApp", new Backend.Handler() {
            @Override
            public Object answer(JsonObject args) {
                JsonObject staff = must(TABLES.find("staff", "feedId", text(args, "feedId")), 103303, "员工名片不存在");
                return addDefaultApps("staff", text(args, "feedId"), text(staff, "comId"), 3);
            }
        });
    }
}

package com.syvero.toon.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * The app's stored settings: device, router tables, the signed-in user, first-start flags and
 * notification switches, plus any object kept as JSON.
 */
public class SharedPreferencesUtil {

    private static final String SP_NAME = "toon_sp";
    private static final String DEVICE_ID = "device_id";
    private static final String ROUTER_INFO = "router_info";
    private static final String ROUTER_SERVER = "router_server";
    private static final String USER_ID = "user_id";
    private static final String MOBILE = "mobile";
    private static final String TELE_CODE = "tele_code";
    private static final String TOKEN = "token";
    private static final String SCLOUD_TOKEN = "scloud_token";
    private static final String IS_FIRST_START = "is_first_start";
    private static final String IS_FIRST_SPLASH_DISPLAY = "is_first_splash_display";
    private static final String MESSAGE_NOTICE = "message_notice";
    private static final String MESSAGE_NOTICE_VIBRATE = "message_notice_vibrate";
    private static final String ACCEPT_NOTIFY_MESSAGE_DETAIL = "accept_notify_message_detail";

    private static volatile SharedPreferencesUtil mInstance;

    private final SharedPreferences mSp;

    private final Gson mGson = new Gson();

    private SharedPreferencesUtil() {
        mSp = AppContextUtils.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferencesUtil getInstance() {
        if (mInstance == null) {
            synchronized (SharedPreferencesUtil.class) {
                if (mInstance == null) {
                    mInstance = new SharedPreferencesUtil();
                }
            }
        }
        return mInstance;
    }

    public boolean contains(String key) {
        return mSp.contains(key);
    }

    public String getDeviceId() {
        return mSp.getString(DEVICE_ID, "");
    }

    public void putDeviceId(String deviceId) {
        mSp.edit().putString(DEVICE_ID, deviceId).apply();
    }

    public String getRouterInfo() {
        return mSp.getString(ROUTER_INFO, "");
    }

    public void putRouterInfo(String routerInfo) {
        mSp.edit().putString(ROUTER_INFO, routerInfo).apply();
    }

    public String getRouterServer() {
        return mSp.getString(ROUTER_SERVER, "");
    }

    public void putRouterServer(String routerServer) {
        mSp.edit().putString(ROUTER_SERVER, routerServer).apply();
    }

    public String getUserId() {
        return mSp.getString(USER_ID, "");
    }

    public String getMobile() {
        return mSp.getString(MOBILE, "");
    }

    public String getTeleCode() {
        return mSp.getString(TELE_CODE, "");
    }

    public String getToken() {
        return mSp.getString(TOKEN, "");
    }

    public String getScloudToken() {
        return mSp.getString(SCLOUD_TOKEN, "");
    }

    public boolean isFirstStart() {
        return mSp.getBoolean(IS_FIRST_START, true);
    }

    public boolean isFirstSplashDisplay() {
        return mSp.getBoolean(IS_FIRST_SPLASH_DISPLAY, true);
    }

    public void putIsFirstSplashDisplay(boolean isFirst) {
        mSp.edit().putBoolean(IS_FIRST_SPLASH_DISPLAY, isFirst).apply();
    }

    public boolean isMessageNotice() {
        return mSp.getBoolean(MESSAGE_NOTICE, true);
    }

    public boolean isMessageNoticeVibrate() {
        return mSp.getBoolean(MESSAGE_NOTICE_VIBRATE, true);
    }

    public boolean getAcceptNotifyMessageDetail() {
        return mSp.getBoolean(ACCEPT_NOTIFY_MESSAGE_DETAIL, true);
    }

    /**
     * Stores the object as JSON under the key.
     */
    public void setObject(String key, Object value) {
        mSp.edit().putString(key, mGson.toJson(value)).apply();
    }

    /**
     * The object stored under the key, or null when nothing is stored.
     */
    public <T> T getObject(String key, Class<T> clazz) {
        String json = mSp.getString(key, null);
        return json == null ? null : mGson.fromJson(json, clazz);
    }
}

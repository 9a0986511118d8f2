/*
 * Each call reopens the preferences file named after the user id read at that moment, so after the
 * user changes, the same singleton reads and writes the new user's file. Getters return an empty
 * string when nothing was saved, and writes use apply, which saves to disk in the background.
 */
package com.syvero.toon.common.code.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

/**
 * The signed-in user's own settings (each user has a file of them): cached open-platform codes,
 * the workbench's checked card, the default card and the home screen's saved titles.
 */
public class SpUtils {

    /**
     * Cached codes are stored under this prefix plus the caller's key, so key "abc" is saved as
     * toon_code_abc.
     */
    private static final String TOON_CODE = "toon_code_";
    private static final String WORK_BENCH_CHECKED_FEED_ID = "work_bench_checked_feed_id";
    private static final String DEFAULT_FEED_ID = "default_feed_id";

    private static SpUtils instance = new SpUtils();

    private SpUtils() {
    }

    public static SpUtils getInstance() {
        return instance;
    }

    private SharedPreferences sp() {
        return AppContextUtils.getAppContext().getSharedPreferences(
                "toon_user_" + SharedPreferencesUtil.getInstance().getUserId(), Context.MODE_PRIVATE);
    }

    public String getToonCode(String key) {
        return sp().getString(TOON_CODE + key, "");
    }

    public void setToonCode(String key, String code) {
        sp().edit().putString(TOON_CODE + key, code).apply();
    }

    public String getWorkBenchCheckedFeedId() {
        return sp().getString(WORK_BENCH_CHECKED_FEED_ID, "");
    }

    public void putWorkBenchCheckedFeedId(String feedId) {
        sp().edit().putString(WORK_BENCH_CHECKED_FEED_ID, feedId).apply();
    }

    public String getDefaultFeedId() {
        return sp().getString(DEFAULT_FEED_ID, "");
    }

    public void putDefaultFeedId(String feedId) {
        sp().edit().putString(DEFAULT_FEED_ID, feedId).apply();
    }

    /**
     * Reads any key of the user's file as it stands; setString writes under the same raw key,
     * without the toon_code_ prefix.
     */
    public String getStringByUser(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public void setString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }
}

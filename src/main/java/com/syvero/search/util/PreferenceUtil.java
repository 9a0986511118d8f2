package com.syvero.search.util;

import android.content.Context;

import com.syvero.toon.common.utils.SharedPreferencesUtil;

/**
 * The search's own cache: objects kept as JSON under a key (a scene's types, a type's hot words),
 * in the app's stored settings.
 */
public class PreferenceUtil {
    private static PreferenceUtil instance;

    private PreferenceUtil() {
    }

    public static synchronized PreferenceUtil getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceUtil();
        }
        return instance;
    }

    /**
     * The object kept under key, or null.
     */
    public <T> T getClass(String key, Class<T> type) {
        return SharedPreferencesUtil.getInstance().getObject(key, type);
    }

    public void putClass(String key, Object value) {
        SharedPreferencesUtil.getInstance().setObject(key, value);
    }
}

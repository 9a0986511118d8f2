package com.syvero.search.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * The search's own cache: objects kept as JSON under a key (a scene's types, a type's hot words).
 */
public class PreferenceUtil {
    private static PreferenceUtil instance;
    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    private PreferenceUtil(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("great_search", Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceUtil getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceUtil(context);
        }
        return instance;
    }

    /**
     * The object kept under key, or null.
     */
    public <T> T getClass(String key, Class<T> type) {
        String json = preferences.getString(key, null);
        return json == null ? null : gson.fromJson(json, type);
    }

    public void putClass(String key, Object value) {
        preferences.edit().putString(key, gson.toJson(value)).apply();
    }
}

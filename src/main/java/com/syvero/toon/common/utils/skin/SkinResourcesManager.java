/*
 * Looks each name up as a colour or drawable resource in the app's own package through the
 * application context. The lookup runs on every call and nothing is cached, so callers get the
 * app's built-in resources for the current configuration.
 */
package com.syvero.toon.common.utils.skin;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.syvero.toon.common.utils.AppContextUtils;

/**
 * Resolves the skin's colours and drawables by resource name, from the app's own resources.
 */
public class SkinResourcesManager {
    private static SkinResourcesManager sInstance;

    public static synchronized SkinResourcesManager getInstance() {
        if (sInstance == null) {
            sInstance = new SkinResourcesManager();
        }
        return sInstance;
    }

    public int getColor(String name) {
        // An unknown name gives id 0, and getColor then throws Resources.NotFoundException;
        // getDrawable below behaves the same way.
        return getResources().getColor(getIdentifier(name, "color"));
    }

    public Drawable getDrawable(String name) {
        return getResources().getDrawable(getIdentifier(name, "drawable"));
    }

    private int getIdentifier(String name, String type) {
        return getResources().getIdentifier(name, type, AppContextUtils.getAppContext().getPackageName());
    }

    private Resources getResources() {
        return AppContextUtils.getAppContext().getResources();
    }
}

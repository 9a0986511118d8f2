package com.syvero.customconfigs.configs;

import android.content.Context;

import com.syvero.toon.common.utils.AppContextUtils;

/**
 * The app's style configuration. A style key (such as "72_0_text_color_color" or
 * "m98_backgroundRes") is configured by a resource named "custom_" + key: a colour for keys ending
 * in color/Color, a dimension for keys ending in font, a drawable for keys ending in
 * backgroundRes. An unconfigured key gives 0.
 */
public class CustomStyleConfigs {
    private static final CustomStyleConfigs INSTANCE = new CustomStyleConfigs();

    private CustomStyleConfigs() {
    }

    public static CustomStyleConfigs getInstance() {
        return INSTANCE;
    }

    /**
     * The resource id configured for key, or 0.
     */
    public Object getValue(String key) {
        String type = key.endsWith("backgroundRes") ? "drawable"
                : key.toLowerCase().endsWith("color") ? "color" : key.endsWith("font") ? "dimen" : null;
        if (type == null) {
            return 0;
        }
        Context context = AppContextUtils.getAppContext();
        return context.getResources().getIdentifier("custom_" + key, type, context.getPackageName());
    }

    /**
     * The drawable configured for a backgroundRes key: its resource id, or 0.
     */
    public Object getBackgroundRes(String key) {
        return getValue(key);
    }
}

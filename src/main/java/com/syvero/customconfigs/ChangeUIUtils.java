package com.syvero.customconfigs;

import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * The brand customization of the screens: values (colour resources, drawable names, fonts) by
 * key, as a customized build supplies them. This build supplies none, so every screen keeps the
 * look of its layouts.
 */
public class ChangeUIUtils {
    private static final ChangeUIUtils INSTANCE = new ChangeUIUtils();

    private final Map<String, Object> mValues = new HashMap<>();

    public static ChangeUIUtils getInstance() {
        return INSTANCE;
    }

    /**
     * The value customized under key, or null.
     */
    public Object getChangeUIValue(String key) {
        return mValues.get(key);
    }

    /**
     * Applies the colours customized under the keys ("..._color") to a text view's text.
     */
    public void changeUI(View view, String... keys) {
        for (String key : keys) {
            Object value = mValues.get(key);
            if (view instanceof TextView && value instanceof Integer && key.endsWith("_color")) {
                ((TextView) view).setTextColor(view.getResources().getColor((Integer) value));
            }
        }
    }
}

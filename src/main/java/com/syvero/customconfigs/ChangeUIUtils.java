package com.syvero.customconfigs;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.syvero.customconfigs.configs.CustomStyleConfigs;

/**
 * Applies the configured style (see CustomStyleConfigs) to views. The end of a key says what it
 * styles: _color the text colour, _hintColor the hint colour, _font the text size,
 * _backgroundColor the background colour, _backgroundRes the background drawable. Keys that are
 * not configured leave the view as it is.
 */
public class ChangeUIUtils {
    private static final ChangeUIUtils INSTANCE = new ChangeUIUtils();

    private ChangeUIUtils() {
    }

    public static ChangeUIUtils getInstance() {
        return INSTANCE;
    }

    /**
     * The resource id configured for key, or 0.
     */
    public Object getChangeUIValue(String key) {
        return CustomStyleConfigs.getInstance().getValue(key);
    }

    public void changeUI(View view, String... keys) {
        if (view == null) {
            return;
        }
        for (String key : keys) {
            int id = (Integer) getChangeUIValue(key);
            if (id == 0) {
                continue;
            }
            if (key.endsWith("_backgroundRes")) {
                view.setBackgroundResource(id);
            } else if (key.endsWith("_backgroundColor")) {
                view.setBackgroundColor(view.getResources().getColor(id));
            } else if (view instanceof TextView) {
                TextView textView = (TextView) view;
                if (key.endsWith("_hintColor")) {
                    textView.setHintTextColor(view.getResources().getColor(id));
                } else if (key.endsWith("_color")) {
                    textView.setTextColor(view.getResources().getColor(id));
                } else if (key.endsWith("_font")) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.getResources().getDimension(id));
                }
            }
        }
    }
}

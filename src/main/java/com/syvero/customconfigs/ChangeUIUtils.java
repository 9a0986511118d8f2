package com.syvero.customconfigs;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.syvero.toon.common.utils.AppContextUtils;

/**
 * Applies a customised look to a view. Each key names a setting and ends with what it sets
 * ("_color" text colour, "_font" text size, "_hintColor", "_backgroundColor", "_backgroundRes");
 * the setting's value is the app resource named "ui_" + the key without that ending (a colour,
 * a dimension or a drawable). A key the app has no resource for leaves the view as it is.
 */
public class ChangeUIUtils {
    private static final ChangeUIUtils INSTANCE = new ChangeUIUtils();

    public static ChangeUIUtils getInstance() {
        return INSTANCE;
    }

    public void changeUI(View view, String... keys) {
        if (view == null || keys == null) {
            return;
        }
        Resources resources = AppContextUtils.getAppContext().getResources();
        String pkg = AppContextUtils.getAppContext().getPackageName();
        for (String key : keys) {
            int split = key == null ? -1 : key.lastIndexOf('_');
            if (split < 0) {
                continue;
            }
            String name = "ui_" + key.substring(0, split);
            String what = key.substring(split + 1);
            if ("backgroundRes".equals(what)) {
                int id = resources.getIdentifier(name, "drawable", pkg);
                if (id != 0) {
                    view.setBackgroundResource(id);
                }
            } else if ("font".equals(what)) {
                int id = resources.getIdentifier(name, "dimen", pkg);
                if (id != 0 && view instanceof TextView) {
                    ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(id));
                }
            } else {
                int id = resources.getIdentifier(name, "color", pkg);
                if (id == 0) {
                    continue;
                }
                int color = resources.getColor(id);
                if ("backgroundColor".equals(what)) {
                    view.setBackgroundColor(color);
                } else if (view instanceof TextView && "hintColor".equals(what)) {
                    ((TextView) view).setHintTextColor(color);
                } else if (view instanceof TextView && "color".equals(what)) {
                    ((TextView) view).setTextColor(color);
                }
            }
        }
    }
}

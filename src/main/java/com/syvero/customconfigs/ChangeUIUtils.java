package com.syvero.customconfigs;

import android.view.View;

/**
 * The app's custom look, by key (e.g. "4_0_text_color_color"). This build configures none: every
 * value is 0 and views keep the style of their layout.
 */
public class ChangeUIUtils {
    private static final ChangeUIUtils INSTANCE = new ChangeUIUtils();

    public static ChangeUIUtils getInstance() {
        return INSTANCE;
    }

    /**
     * The value configured for the key: 0, as none is.
     */
    public Object getChangeUIValue(String key) {
        return 0;
    }

    /**
     * Applies the keys' configured values to the view: none are configured, so nothing changes.
     */
    public void changeUI(View view, String... keys) {
    }
}

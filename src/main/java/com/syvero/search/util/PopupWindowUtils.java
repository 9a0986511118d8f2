package com.syvero.search.util;

import android.app.Activity;

/**
 * Helpers for the screens' pop-ups.
 */
public class PopupWindowUtils {

    private PopupWindowUtils() {
    }

    /**
     * Dims the screen behind a pop-up to bgAlpha (1 for none).
     */
    public static void backgroundAlpha(Activity activity, float bgAlpha) {
        ActivityUtil.backgroundAlpha(activity, bgAlpha);
    }
}

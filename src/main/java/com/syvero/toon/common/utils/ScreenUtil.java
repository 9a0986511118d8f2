package com.syvero.toon.common.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen size, status bar height and dp/px conversion, read from the device's display metrics.
 */
public class ScreenUtil {

    /**
     * The screen width in pixels.
     */
    public static int widthPixels = metrics().widthPixels;

    private ScreenUtil() {
    }

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    /**
     * @return the screen width and height in pixels, in that order
     */
    public static int[] getScreenInfo() {
        DisplayMetrics metrics = metrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static int dp2px(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int px2dp(float px) {
        return (int) (px / metrics().density + 0.5f);
    }
}

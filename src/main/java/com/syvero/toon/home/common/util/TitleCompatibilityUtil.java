package com.syvero.toon.home.common.util;

import android.view.View;
import android.view.Window;

/**
 * Switches the status bar between dark icons (for a light bar) and light icons.
 */
public class TitleCompatibilityUtil {

    public static void StatusBarLightMode(Window window) {
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void StatusBarDarkMode(Window window) {
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}

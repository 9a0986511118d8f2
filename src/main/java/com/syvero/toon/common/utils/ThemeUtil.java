/*
 * Turns named skin colours and drawables from SkinResourcesManager into state-aware objects for
 * tabs and tinted icons. The colour c12 is the theme colour for selected tab text and the title
 * bar's right text; c9 colours tab text when not selected.
 */
package com.syvero.toon.common.utils;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.syvero.toon.common.utils.skin.SkinResourcesManager;

/**
 * Builds the themed tab icons, tab text colours and tinted icons from the skin's resources.
 */
public class ThemeUtil {
    private static final String THEME_COLOR = "c12";
    private static final String TAB_TEXT_NORMAL_COLOR = "c9";

    /**
     * The first drawable shows while selected, the second otherwise.
     */
    public static Drawable getDrawableSelector(String selectedName, String normalName) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_selected}, SkinResourcesManager.getInstance().getDrawable(selectedName));
        // The empty state set matches every state and StateListDrawable uses the first matching
        // entry, so it must come after the selected entry.
        drawable.addState(new int[]{}, SkinResourcesManager.getInstance().getDrawable(normalName));
        return drawable;
    }

    public static ColorStateList getTabTextSelector() {
        // Same order rule: the selected row first, the empty row last as the fallback.
        return new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}},
                new int[]{getThemeColor(), SkinResourcesManager.getInstance().getColor(TAB_TEXT_NORMAL_COLOR)});
    }

    public static int getThemeColor() {
        return SkinResourcesManager.getInstance().getColor(THEME_COLOR);
    }

    /**
     * The colour of the title bar's right-hand text button.
     */
    public static int getTitleBarRightTxtColor() {
        return getThemeColor();
    }

    public static Drawable getDrawableWithColor(String drawableName, String colorName) {
        // mutate gives this drawable its own state, so the colour filter does not tint other
        // drawables loaded from the same resource.
        Drawable drawable = SkinResourcesManager.getInstance().getDrawable(drawableName).mutate();
        // SRC_IN keeps the icon's shape and paints every visible pixel in the given colour.
        drawable.setColorFilter(SkinResourcesManager.getInstance().getColor(colorName), PorterDuff.Mode.SRC_IN);
        return drawable;
    }
}

package com.syvero.toon.common.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * The app's toasts.
 */
public class ToastUtil {

    private ToastUtil() {
    }

    public static void showTextViewPrompt(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * A toast in the application's context.
     */
    public static void showTextViewPrompt(String text) {
        show(AppContextUtils.getAppContext(), text, Toast.LENGTH_SHORT);
    }

    public static void showTextViewPrompt(int textResId) {
        showTextViewPrompt(AppContextUtils.getAppContext().getString(textResId));
    }

    public static void showTextViewPromptShort(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showTextViewPromptLong(Context context, String text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    public static void showImageViewPromptShort(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showImageViewPromptLong(Context context, String text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    private static void show(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}

/*
 * Every public method ends in one private show call that builds and shows a Toast; they differ
 * only in which context is used, where the text comes from and how long it stays. The OK, error
 * and verbose forms and the image forms all show the same plain text toast as the text forms.
 */
package com.syvero.toon.common.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * The app's toasts. The forms without a context show through the application context.
 */
public class ToastUtil {

    private ToastUtil() {
    }

    public static void showTextViewPrompt(String text) {
        show(AppContextUtils.getAppContext(), text, Toast.LENGTH_SHORT);
    }

    public static void showTextViewPrompt(int textId) {
        Context context = AppContextUtils.getAppContext();
        // The id is resolved against the application context, so it must name a string resource or
        // getString throws.
        show(context, context.getString(textId), Toast.LENGTH_SHORT);
    }

    public static void showTextViewPrompt(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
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

    public static void showOkToast(String text) {
        showTextViewPrompt(text);
    }

    public static void showErrorToast(String text) {
        showTextViewPrompt(text);
    }

    public static void showVerboseToast(String text) {
        showTextViewPrompt(text);
    }

    /**
     * Toast.makeText needs a thread with a Looper, such as the main thread.
     */
    private static void show(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}

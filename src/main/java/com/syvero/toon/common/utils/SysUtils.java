package com.syvero.toon.common.utils;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.UUID;

/**
 * Device and soft keyboard helpers.
 */
public class SysUtils {

    /**
     * The device's Android id, or a new random id when the system gives none.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(id) ? UUID.randomUUID().toString() : id;
    }

    /**
     * Hides the soft keyboard of the activity's focused view.
     */
    public static void dismissKeyBoard(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        View view = ((Activity) context).getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null && imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Shows the soft keyboard for the activity's focused view.
     */
    public static void showKeyBoard(Activity activity) {
        View view = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null && imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}

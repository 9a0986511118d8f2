package com.syvero.toon.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/**
 * Helpers for files the app puts where the gallery and other apps look.
 */
public class CameraUtils {

    /**
     * Asks the media scanner to index the file at path.
     */
    public static void refreshingMediaScanner(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }
}

package com.syvero.toon.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;

/**
 * Helpers for pictures: cropping one, and files the app puts where the gallery and other apps look.
 */
public class CameraUtils {
    private static final CameraUtils INSTANCE = new CameraUtils();

    public static CameraUtils getIntance() {
        return INSTANCE;
    }

    /**
     * Asks the media scanner to index the file at path.
     */
    public static void refreshingMediaScanner(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }

    /**
     * Crops source at aspect x:y into an output of outX x outY written to output (dir is made
     * first); the crop screen answers requestCode.
     */
    public void startPhotoZoom(File source, Uri output, String dir, int aspectX, int aspectY, int outX, int outY,
                               Activity activity, int requestCode) {
        new File(dir).mkdirs();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(source), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outX);
        intent.putExtra("outputY", outY);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        activity.startActivityForResult(intent, requestCode);
    }
}

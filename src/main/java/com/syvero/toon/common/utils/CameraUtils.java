package com.syvero.toon.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;

/**
 * Helpers for files the app puts where the gallery and other apps look: names for pictures
 * taken, the media scanner, and the system's crop screen.
 */
public class CameraUtils {
    private static CameraUtils sInstance;

    /**
     * Asks the media scanner to index the file at path.
     */
    public static void refreshingMediaScanner(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }

    public static synchronized CameraUtils getIntance() {
        if (sInstance == null) {
            sInstance = new CameraUtils();
        }
        return sInstance;
    }

    /**
     * A new file name (without extension) for a picture, from the time.
     */
    public String getCameraName() {
        return "IMG_" + System.currentTimeMillis();
    }

    /**
     * Crops the picture to a square of outputX by outputY into output.
     */
    public void startPhotoZoom(File input, Uri output, String dir, int outputX, int outputY, Activity activity, int requestCode) {
        startPhotoZoom(input, output, dir, 1, 1, outputX, outputY, activity, requestCode);
    }

    /**
     * Crops the picture at aspectX:aspectY to outputX by outputY into output, a file in dir; the
     * result comes back to the activity under requestCode.
     */
    public void startPhotoZoom(File input, Uri output, String dir, int aspectX, int aspectY, int outputX, int outputY,
                               Activity activity, int requestCode) {
        new File(dir).mkdirs();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(input), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        activity.startActivityForResult(intent, requestCode);
    }
}

package com.syvero.toon.common.utils;

import android.os.Environment;

/**
 * File helpers.
 */
public class FileUtils {

    /**
     * Whether external storage is mounted and writable.
     */
    public static boolean checkSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}

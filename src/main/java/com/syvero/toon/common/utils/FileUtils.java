package com.syvero.toon.common.utils;

import android.os.Environment;

/**
 * Checks on the device's storage.
 */
public class FileUtils {

    /**
     * Whether the external storage is there to be written.
     */
    public static boolean checkSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}

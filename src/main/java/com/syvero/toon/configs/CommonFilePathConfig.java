/*
 * Holds fixed folder paths under the external storage root, each computed once when the class is
 * first loaded.
 */
package com.syvero.toon.configs;

import android.os.Environment;

/**
 * The app's folders on external storage.
 */
public class CommonFilePathConfig {

    /**
     * Ends with a slash, so each subfolder below simply appends its name and a file name can
     * follow directly.
     */
    public static final String DIR_APP_CACHE = Environment.getExternalStorageDirectory().getAbsolutePath() + "/toon/cache/";

    public static final String DIR_APP_CACHE_CAMERA = DIR_APP_CACHE + "camera/";

    public static final String DIR_APP_CACHE_FILE = DIR_APP_CACHE + "file/";

    public static final String DIR_APP_CACHE_IMAGE_BIG = DIR_APP_CACHE + "image/big/";

    public static final String DIR_APP_CACHE_IMAGE_SCREEN_SHOT = DIR_APP_CACHE + "image/screenshot/";
}

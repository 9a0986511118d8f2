package com.syvero.toon.business.company.util;

import android.text.TextUtils;

import com.syvero.toon.configs.CommonFilePathConfig;

import java.io.File;

/**
 * Where the company screens put the pictures they crop.
 */
public class CompanyCameraUtil {

    /**
     * A new file path in the camera cache folder (the folder is made).
     */
    public static String getImagePath() {
        new File(CommonFilePathConfig.DIR_APP_CACHE_CAMERA).mkdirs();
        return CommonFilePathConfig.DIR_APP_CACHE_CAMERA + "company_" + System.currentTimeMillis() + ".jpg";
    }

    /**
     * True when the path is empty or no file is there.
     */
    public static boolean illegalImagePath(String path) {
        return TextUtils.isEmpty(path) || !new File(path).isFile();
    }
}

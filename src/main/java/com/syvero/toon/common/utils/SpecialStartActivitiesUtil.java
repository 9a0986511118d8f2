package com.syvero.toon.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Gives the classes of this app's version: a class "ZQB" + name beside a common class replaces it.
 */
public class SpecialStartActivitiesUtil {
    private static final String VERSION_PREFIX = "ZQB";
    private static SpecialStartActivitiesUtil sInstance;

    public static synchronized SpecialStartActivitiesUtil getInstance() {
        if (sInstance == null) {
            sInstance = new SpecialStartActivitiesUtil();
        }
        return sInstance;
    }

    /**
     * This version's class for cls, or cls itself.
     */
    public Class<?> getCurrentVersionClass(Class<?> cls) {
        try {
            return Class.forName(cls.getPackage().getName() + "." + VERSION_PREFIX + cls.getSimpleName());
        } catch (ClassNotFoundException e) {
            return cls;
        }
    }

    /**
     * Starts this version's screen for cls with bundle as its extras.
     */
    public void startActivity(Activity activity, Bundle bundle, Class<?> cls) {
        activity.startActivity(new Intent(activity, getCurrentVersionClass(cls)).putExtras(bundle));
    }

    public void startActivityForResult(Activity activity, Bundle bundle, Class<?> cls, int requestCode) {
        activity.startActivityForResult(new Intent(activity, getCurrentVersionClass(cls)).putExtras(bundle), requestCode);
    }

    /**
     * A new instance of this version's class for cls, or of cls itself; null if none can be made.
     */
    public Object getCurrentVersionObj(Class<?> cls) {
        Class<?> versionCls = cls;
        try {
            String pkg = cls.getPackage().getName();
            versionCls = Class.forName(pkg + "." + VERSION_PREFIX + cls.getSimpleName());
        } catch (ClassNotFoundException e) {
            // no class of this version: the common one serves
        }
        try {
            return versionCls.newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}

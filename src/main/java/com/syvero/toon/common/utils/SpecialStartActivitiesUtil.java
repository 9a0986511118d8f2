package com.syvero.toon.common.utils;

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

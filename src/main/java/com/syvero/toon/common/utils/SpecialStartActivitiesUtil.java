package com.syvero.toon.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.lang.reflect.Constructor;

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
     * This version's class for cls ("ZQB" + its name in its package), or cls itself.
     */
    public Class<?> getCurrentVersionClass(Class<?> cls) {
        try {
            return Class.forName(cls.getPackage().getName() + "." + VERSION_PREFIX + cls.getSimpleName());
        } catch (ClassNotFoundException e) {
            // no class of this version: the common one serves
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
        try {
            return getCurrentVersionClass(cls).newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A new instance of this version's class for cls made with arg, such as a presenter with its
     * view; null if none can be made.
     */
    public Object getCurrentVersionObj(Class<?> cls, Object arg) {
        return newInstance(getCurrentVersionClass(cls), arg);
    }

    /**
     * A new view of this version's class for cls, made with context.
     */
    public Object getCurrentVersionView(Class<?> cls, Context context) {
        return newInstance(getCurrentVersionClass(cls), context);
    }

    private static Object newInstance(Class<?> cls, Object arg) {
        for (Constructor<?> constructor : cls.getConstructors()) {
            Class<?>[] types = constructor.getParameterTypes();
            if (types.length == 1 && types[0].isInstance(arg)) {
                try {
                    return constructor.newInstance(arg);
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }
}

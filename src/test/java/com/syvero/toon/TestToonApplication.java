package com.syvero.toon;

import android.content.Context;

import com.syvero.backend.Backend;
import com.syvero.toon.common.base.ToonApplication;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import java.lang.reflect.Field;

import rx.Scheduler;
import rx.android.plugins.RxAndroidPlugins;
import rx.android.plugins.RxAndroidSchedulersHook;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * The app under Robolectric: before ToonApplication starts, the backend stand-in runs on loopback
 * and the stored router info points every domain the app uses at it, as after a login; the
 * backend's known user is signed in (user id, mobile, tele code) as the absent login module would
 * store them.
 */
public class TestToonApplication extends ToonApplication {

    @Override
    public void onCreate() {
        try {
            Field instance = SharedPreferencesUtil.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        AppContextUtils.initApp(this);
        getSharedPreferences("toon_sp", Context.MODE_PRIVATE).edit().putBoolean("is_login_success", true)
                .putString("user_id", Backend.USER_ID).putString("mobile", Backend.MOBILE)
                .putString("tele_code", Backend.TELE_CODE).commit();
        SharedPreferencesUtil.getInstance().putRouterServer(Backend.routerServer());
        SharedPreferencesUtil.getInstance().putRouterInfo(Backend.routerInfo());
        super.onCreate();
    }

    /**
     * Rx work runs on the caller's thread in tests, so a test sees a request's result at once.
     */
    static {
        RxJavaHooks.setOnIOScheduler(new Func1<Scheduler, Scheduler>() {
            @Override
            public Scheduler call(Scheduler scheduler) {
                return Schedulers.immediate();
            }
        });
        RxAndroidPlugins.getInstance().registerSchedulersHook(new RxAndroidSchedulersHook() {
            @Override
            public Scheduler getMainThreadScheduler() {
                return Schedulers.immediate();
            }
        });
    }
}

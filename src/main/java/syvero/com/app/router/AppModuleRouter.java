package syvero.com.app.router;

import android.app.Activity;

import com.syvero.toon.router.provider.app.OpenAppInfo;

/**
 * Calls the app module's provider through the router.
 */
public class AppModuleRouter {
    public static void openAppDisplayForApp(Activity activity, OpenAppInfo info) {
        openAppDisplay(activity, info);
    }

    /**
     * This app holds no Toongine engine, so its apps open in the same app display.
     */
    public static void openAppDisplayForAppAtToongine(Activity activity, OpenAppInfo info) {
        openAppDisplay(activity, info);
    }

    private static void openAppDisplay(Activity activity, OpenAppInfo info) {
        new com.syvero.toon.router.AppModuleRouter().openAppDisplay(activity, info);
    }
}

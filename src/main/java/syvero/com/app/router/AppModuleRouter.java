package syvero.com.app.router;

import android.app.Activity;

import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.tangxiaolv.router.AndroidRouter;

import java.util.HashMap;
import java.util.Map;

/**
 * Calls the app module's provider through the router.
 */
public class AppModuleRouter {
    private static final String SCHEME = "toon";
    private static final String HOST = "appProvider";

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
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("info", info);
        AndroidRouter.open(SCHEME, HOST, "/openAppDisplay", params).call();
    }
}

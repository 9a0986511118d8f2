package com.syvero.toon.business.company.router;

import android.app.Activity;

import com.tangxiaolv.router.AndroidRouter;

import java.util.HashMap;
import java.util.Map;

/**
 * Calls the map module's provider.
 */
public class MapRouter {

    /**
     * Opens the map to pick a place; it answers requestCode with a PluginMapLocationBean under
     * "mapLocationBean".
     */
    public static void openLocationMap(Activity activity, int enterType, int requestCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("enterType", enterType);
        params.put("requestCode", requestCode);
        AndroidRouter.open("toon", "mapProvider", "/openLocationMap", params).call(null, AppRouter.logReject("/openLocationMap"));
    }
}

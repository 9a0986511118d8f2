package com.syvero.toon.router;

import android.app.Activity;

import com.tangxiaolv.router.AndroidRouter;

import java.util.HashMap;
import java.util.Map;

/**
 * Calls the map module's provider (toon://mapProvider) through the router.
 */
public class MapModuleRouter {

    /**
     * Opens the map to pick a place; it comes back under "mapLocationBean".
     */
    public void openLocationMap(Activity activity, int type, int requestCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("type", type);
        map.put("requestCode", requestCode);
        AndroidRouter.open("toon", "mapProvider", "/openLocationMap", map).call();
    }
}

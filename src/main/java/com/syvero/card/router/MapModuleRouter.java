package com.syvero.card.router;

import android.app.Activity;

/**
 * The card module's call to the map module (toon://mapProvider).
 */
public class MapModuleRouter extends BaseModuleRouter {

    public MapModuleRouter() {
        super("mapProvider");
    }

    /**
     * Opens the map to pick a place; it comes back as the "mapLocationBean" extra.
     */
    public void openLocationMap(Activity activity, int type, int requestCode) {
        open("/openLocationMap", activity, type, requestCode).call();
    }
}

package com.syvero.toon.router;

import android.app.Activity;

import com.tangxiaolv.router.AndroidRouter;

import java.util.HashMap;
import java.util.Map;

/**
 * Calls the frame module's provider (toon://frameProvider) through the router.
 */
public class FrameModuleRouter {

    /**
     * Opens a card's or group's home page as seen from the visiting card.
     */
    public void openFrame(Activity activity, String visitFeedId, String beVisitFeedId, String backTitle) {
        Map<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("visitFeedId", visitFeedId);
        map.put("beVisitFeedId", beVisitFeedId);
        map.put("backTitle", backTitle);
        AndroidRouter.open("toon", "frameProvider", "/openFrame", map).call();
    }
}

package com.syvero.toon.router;

import android.content.Context;

import com.tangxiaolv.router.AndroidRouter;

import java.util.HashMap;
import java.util.Map;

/**
 * Calls the scan module's provider (toon://scanProvider) through the router.
 */
public class ScanModuleRouter {

    /**
     * Shows the QR code of the visited card or group.
     */
    public void openQRCodeActivity(Context context, String beVisitFeedId, String visitFeedId) {
        Map<String, Object> map = new HashMap<>();
        map.put("context", context);
        map.put("beVisitFeedId", beVisitFeedId);
        map.put("visitFeedId", visitFeedId);
        AndroidRouter.open("toon", "scanProvider", "/openQRCodeActivity", map).call();
    }
}

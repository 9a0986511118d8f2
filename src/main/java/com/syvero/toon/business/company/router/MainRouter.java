package com.syvero.toon.business.company.router;

import android.content.Context;

import com.tangxiaolv.router.AndroidRouter;

import java.util.HashMap;
import java.util.Map;

/**
 * Calls the main screen's provider.
 */
public class MainRouter {

    /**
     * Opens the main screen on the card feedId, at the tab given.
     */
    public static void openMainActivityForFeedId(Context context, String feedId, String tab) {
        Map<String, Object> params = new HashMap<>();
        params.put("context", context);
        params.put("feedId", feedId);
        params.put("tab", tab);
        AndroidRouter.open("toon", "mainProvider", "/openMainActivityForFeedId", params).call(null, AppRouter.logReject("/openMainActivityForFeedId"));
    }
}

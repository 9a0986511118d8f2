package com.syvero.toon.business.company.router;

import android.app.Activity;

import com.tangxiaolv.router.AndroidRouter;

import java.util.HashMap;
import java.util.Map;

/**
 * Calls the user module's provider.
 */
public class UserRouter {

    /**
     * Opens the country list; it answers requestCode with result 100 and the chosen code (as
     * "+86") under "select_country_code".
     */
    public static void openSelectCountry(Activity activity, int requestCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("requestCode", requestCode);
        AndroidRouter.open("toon", "userProvider", "/openSelectCountry", params).call(null, AppRouter.logReject("/openSelectCountry"));
    }
}

package com.syvero.toon.router;

import android.app.Activity;

import com.tangxiaolv.router.AndroidRouter;

import java.util.HashMap;
import java.util.Map;

/**
 * Calls the image module's provider (toon://imageProvider) through the router.
 */
public class ImageModuleRouter {

    /**
     * Shows the avatar full size.
     */
    public void openBigIcon(Activity activity, String avatarId, int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("avatarId", avatarId);
        map.put("type", type);
        AndroidRouter.open("toon", "imageProvider", "/openBigIcon", map).call();
    }
}

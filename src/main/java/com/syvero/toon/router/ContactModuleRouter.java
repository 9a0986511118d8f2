package com.syvero.toon.router;

import android.app.Activity;

import com.tangxiaolv.router.AndroidRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Calls the contact module's provider (toon://contactProvider) through the router.
 */
public class ContactModuleRouter {

    /**
     * Opens the contact chooser for the card: what for (type), who is picked already, who may not
     * be picked, and the group they are picked for; the picks come back under "contact_feed".
     */
    public void openContactChoosePeople(Activity activity, int type, String feedId, ArrayList<String> selectedFeedIds,
                                        ArrayList<String> disabledFeedIds, String groupFeedId, int maxCount, int requestCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("type", type);
        map.put("feedId", feedId);
        map.put("selectedFeedIds", selectedFeedIds);
        map.put("disabledFeedIds", disabledFeedIds);
        map.put("groupFeedId", groupFeedId);
        map.put("maxCount", maxCount);
        map.put("requestCode", requestCode);
        AndroidRouter.open("toon", "contactProvider", "/openContactChoosePeople", map).call();
    }
}

package com.syvero.toon.business.company.router;

import android.app.Activity;

import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.tangxiaolv.router.AndroidRouter;

import java.util.HashMap;
import java.util.Map;

/**
 * Calls the link module's provider.
 */
public class LinkRouter {

    /**
     * Opens the link editor, to add a link (isAdd) or edit bean, deployed with the given scope and
     * source on the card feedId; it answers requestCode.
     */
    public static void OpenEditLink(Activity activity, boolean isAdd, TNPGetListRegisterAppOutput bean, int useScope,
                                    String feedId, String source, OrgAdminEntity entity, int requestCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("isAdd", isAdd);
        params.put("bean", bean);
        params.put("useScope", useScope);
        params.put("feedId", feedId);
        params.put("source", source);
        params.put("entity", entity);
        params.put("requestCode", requestCode);
        AndroidRouter.open("toon", "linkProvider", "/openEditLink", params).call(null, AppRouter.logReject("/openEditLink"));
    }
}

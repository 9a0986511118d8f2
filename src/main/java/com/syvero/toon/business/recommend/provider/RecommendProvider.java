/*
 * Registers the router module at host recommendProvider with scheme toon. Its /openRecommendAudit
 * path starts RecommendAuditActivity with my card's feed id, the recommended feed id and the type.
 */
package com.syvero.toon.business.recommend.provider;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toon.business.recommend.view.RecommendAuditActivity;
import com.tangxiaolv.annotations.RouterModule;
import com.tangxiaolv.annotations.RouterPath;
import com.tangxiaolv.router.interfaces.IRouter;

/**
 * The recommend module's provider: choosing which of my cards recommends a card or group.
 */
@RouterModule(host = "recommendProvider", scheme = "toon")
public class RecommendProvider implements IRouter {

    @RouterPath("/openRecommendAudit")
    public void openRecommendAudit(Activity activity, String myFeedId, String feedId, int position, boolean isFromFrame) {
        Intent intent = new Intent(activity, RecommendAuditActivity.class);
        intent.putExtra(RecommendAuditActivity.MY_FEED_ID, myFeedId);
        intent.putExtra(RecommendAuditActivity.FEED_ID, feedId);
        // The position argument becomes the TYPE extra that the audit screen sends as the
        // recommend type, so callers pass 0 for a card or 1 for a group.
        intent.putExtra(RecommendAuditActivity.TYPE, position);
        activity.startActivity(intent);
    }
}

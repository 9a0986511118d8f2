package com.syvero.toon.business.company.router;

import android.app.Activity;

import com.syvero.toon.router.provider.card.TNPCardFeed;
import com.tangxiaolv.router.AndroidRouter;

import java.util.HashMap;
import java.util.Map;

/**
 * Calls the card module's providers.
 */
public class CardRouter {
    /**
     * The request code of the card location screen (StaffInfoPresenter reads its answer).
     */
    private static final int REQUEST_CARD_LOCATION = 223;

    /**
     * Keeps a new card of the user's among the user's cards.
     */
    public static void InsertOrUpdateMyCard(TNPCardFeed card) {
        Map<String, Object> params = new HashMap<>();
        params.put("card", card);
        AndroidRouter.open("toon", "feedCardProvider", "/insertOrUpdateMyCard", params).call(null, AppRouter.logReject("/insertOrUpdateMyCard"));
    }

    /**
     * Opens the choice of how a card shows its place (lbsStatus) with the place shown now.
     */
    public static void OpenCardLocationActivity(Activity activity, int lbsStatus, String locationDetail) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("lbsStatus", String.valueOf(lbsStatus));
        params.put("locationDetail", locationDetail);
        params.put("requestCode", REQUEST_CARD_LOCATION);
        AndroidRouter.open("toon", "cardProvider", "/openCardLocationActivity", params).call(null, AppRouter.logReject("/openCardLocationActivity"));
    }
}

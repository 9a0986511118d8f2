package com.syvero.card.router;

import android.app.Activity;

import com.syvero.card.router.bean.GetTrendsStatusBean;
import com.syvero.card.router.bean.UpdateCardTrendsStatusBean;

import rx.Observable;

/**
 * The card module's calls to the trends module (toon://trendsProvider): a card's trends switches.
 */
public class TrendsModuleRouter extends BaseModuleRouter {

    public TrendsModuleRouter() {
        super("trendsProvider");
    }

    public Observable<GetTrendsStatusBean> getTrendsStatus(String feedId) {
        return observable("/getTrendsStatus", feedId);
    }

    public Observable<UpdateCardTrendsStatusBean> updateFeedNotAllowStatus(String status, String feedId) {
        return observable("/updateFeedNotAllowStatus", status, feedId);
    }

    public Observable<UpdateCardTrendsStatusBean> updateCardNotRecomendStatus(String status, String feedId) {
        return observable("/updateCardNotRecomendStatus", status, feedId);
    }

    public Observable<UpdateCardTrendsStatusBean> updateGroupNotRecommendStatus(String status, String feedId) {
        return observable("/updateGroupNotRecommendStatus", status, feedId);
    }

    /**
     * Opens the list of cards whose trends I do not see (type 0) or who may not see mine (type 1).
     */
    public void openTrendsStatusSetActivity(Activity activity, String feedId, int type, int requestCode) {
        open("/openTrendsStatusSetActivity", activity, feedId, type, requestCode).call();
    }
}

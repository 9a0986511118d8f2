package com.syvero.toon.home.common.widget;

import android.app.Activity;
import android.view.View;

import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.trends.view.FeedCardSelect;

import java.util.List;

/**
 * The card pop-up of the home header, shown below the header bar.
 */
public class WebFeedCardSelect extends FeedCardSelect {

    public WebFeedCardSelect(Activity activity, List<TNPFeed> feeds, String feedId, FeedCardSelectCallBack callBack) {
        super(activity, feeds, feedId, callBack);
    }

    public void showPopupWindow(Activity activity, View anchor) {
        showAsDropDown(anchor);
    }

    /**
     * Shows again with a fresh card list and current card.
     */
    public void showPopupWindow(Activity activity, View anchor, List<TNPFeed> feeds, String feedId) {
        setCards(activity, feeds, feedId);
        showAsDropDown(anchor);
    }
}

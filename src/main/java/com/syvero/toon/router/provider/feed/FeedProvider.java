package com.syvero.toon.router.provider.feed;

import android.text.TextUtils;

import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.tangxiaolv.annotations.RouterModule;
import com.tangxiaolv.annotations.RouterPath;
import com.tangxiaolv.router.interfaces.IRouter;

/**
 * Feeds the app knows, looked up by feed id among my cards (FeedCardProvider.MY_CARDS).
 */
@RouterModule(host = "feedProvider", scheme = "toon")
public class FeedProvider implements IRouter {

    /**
     * The card with this feed id, or null when it is none of mine.
     */
    @RouterPath("/getFeedById")
    public TNPFeed getFeedById(String feedId) {
        TNPFeed[] cards = SharedPreferencesUtil.getInstance().getObject(FeedCardProvider.MY_CARDS, TNPFeed[].class);
        if (cards != null) {
            for (TNPFeed card : cards) {
                if (TextUtils.equals(feedId, card.getFeedId())) {
                    return card;
                }
            }
        }
        return null;
    }
}

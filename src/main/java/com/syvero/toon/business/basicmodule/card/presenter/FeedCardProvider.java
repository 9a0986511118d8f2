package com.syvero.toon.business.basicmodule.card.presenter;

import android.text.TextUtils;

import com.syvero.feed.utils.FeedUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.tangxiaolv.annotations.RouterModule;
import com.tangxiaolv.annotations.RouterPath;
import com.tangxiaolv.router.interfaces.IRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * My cards, kept in the app's preferences under MY_CARDS (an array of TNPFeed).
 */
@RouterModule(host = "feedCardProvider", scheme = "toon")
public class FeedCardProvider implements IRouter {
    public static final String MY_CARDS = "my_cards";
    private static FeedCardProvider sInstance;

    public static synchronized FeedCardProvider getInstance() {
        if (sInstance == null) {
            sInstance = new FeedCardProvider();
        }
        return sInstance;
    }

    /**
     * My cards of one type ("0" personal, "1" staff, "2" organisation), in stored order.
     */
    @RouterPath("/getMyCardsByType")
    public List<TNPFeed> getMyCardsByType(String type) {
        List<TNPFeed> cards = new ArrayList<>();
        TNPFeed[] all = SharedPreferencesUtil.getInstance().getObject(MY_CARDS, TNPFeed[].class);
        if (all != null) {
            for (TNPFeed feed : all) {
                if (TextUtils.equals(type, FeedUtils.getCardType(feed.getFeedId()))) {
                    cards.add(feed);
                }
            }
        }
        return cards;
    }
}

package com.syvero.toon.business.basicmodule.card.presenter;

import android.text.TextUtils;

import com.syvero.toon.router.provider.feed.TNPFeed;
import com.tangxiaolv.annotations.RouterModule;
import com.tangxiaolv.annotations.RouterPath;
import com.tangxiaolv.router.interfaces.IRouter;

import java.util.List;

/**
 * My cards as the card screens offer them to choose from.
 */
@RouterModule(host = "basicProvider", scheme = "toon")
public class BasicProvider implements IRouter {

    /**
     * My personal cards, and when withCompanyCards my staff and company cards too, in the order
     * the app keeps them.
     */
    @RouterPath("/getAllMyCards")
    public List<TNPFeed> getAllMyCards(boolean withCompanyCards) {
        return FeedCardProvider.getInstance().getMyCardsByType(withCompanyCards ? "" : "0");
    }

    /**
     * My cards that can exchange with the card of friendFeedId: all but that card itself.
     */
    @RouterPath("/getCanSwapCards")
    public List<TNPFeed> getCanSwapCards(String friendFeedId) {
        List<TNPFeed> cards = getAllMyCards(true);
        for (int i = cards.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(friendFeedId, cards.get(i).getFeedId())) {
                cards.remove(i);
            }
        }
        return cards;
    }
}

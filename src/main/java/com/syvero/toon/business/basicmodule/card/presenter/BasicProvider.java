package com.syvero.toon.business.basicmodule.card.presenter;

import android.text.TextUtils;

import com.syvero.feed.utils.FeedUtils;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.tangxiaolv.annotations.RouterModule;
import com.tangxiaolv.annotations.RouterPath;
import com.tangxiaolv.router.interfaces.IRouter;

import java.util.ArrayList;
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
        List<TNPFeed> cards = new ArrayList<>();
        for (TNPFeed feed : myCards()) {
            if (withCompanyCards || TextUtils.equals("0", FeedUtils.getCardType(feed.getFeedId()))) {
                cards.add(feed);
            }
        }
        return cards;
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

    private static List<TNPFeed> myCards() {
        List<TNPFeed> cards = new ArrayList<>();
        for (String type : new String[]{"0", "1", "2"}) {
            cards.addAll(FeedCardProvider.getInstance().getMyCardsByType(type));
        }
        return cards;
    }
}

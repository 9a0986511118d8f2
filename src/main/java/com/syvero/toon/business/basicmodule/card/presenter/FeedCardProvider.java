package com.syvero.toon.business.basicmodule.card.presenter;

import android.text.TextUtils;

import com.syvero.db.dao.entity.ToonCardDao;
import com.syvero.feed.utils.FeedUtils;
import com.syvero.toon.business.basicmodule.card.model.ToonCardDBMgr;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.provider.card.TNPCardFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.tangxiaolv.annotations.RouterModule;
import com.tangxiaolv.annotations.RouterPath;
import com.tangxiaolv.router.interfaces.IRouter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * My cards, kept in the app's preferences under MY_CARDS (an array of TNPFeed), with what the app
 * keeps of each in toon_card: its use status, whether it takes messages and its company.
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
     * My cards of one type ("0" personal, "1" staff, "2" organisation), or all of them for an
     * empty type, in stored order.
     */
    @RouterPath("/getMyCardsByType")
    public List<TNPFeed> getMyCardsByType(String type) {
        List<TNPFeed> cards = new ArrayList<>();
        TNPFeed[] all = SharedPreferencesUtil.getInstance().getObject(MY_CARDS, TNPFeed[].class);
        if (all != null) {
            for (TNPFeed feed : all) {
                if (TextUtils.isEmpty(type) || TextUtils.equals(type, FeedUtils.getCardType(feed.getFeedId()))) {
                    cards.add(feed);
                }
            }
        }
        return cards;
    }

    public List<String> getMyCardFeedIdsByType(String type) {
        List<String> feedIds = new ArrayList<>();
        for (TNPFeed feed : getMyCardsByType(type)) {
            feedIds.add(feed.getFeedId());
        }
        return feedIds;
    }

    /**
     * Whether my card takes messages: yes unless it was set not to.
     */
    public boolean isAcceptMsg(String feedId) {
        return !"0".equals(ToonCardDBMgr.getInstance().getValue(feedId, ToonCardDao.Properties.AcceptMsg.columnName));
    }

    /**
     * status 1: my card takes messages, 0: it does not.
     */
    public void updateAcceptMsgStatus(String feedId, int status) {
        ToonCardDBMgr.getInstance().update(feedId, ToonCardDao.Properties.AcceptMsg.columnName, status);
    }

    /**
     * The use status of my card ("1" in use), or null when the app keeps none.
     */
    public String getCardStatusByFeedId(String feedId) {
        return ToonCardDBMgr.getInstance().getValue(feedId, ToonCardDao.Properties.UseStatus.columnName);
    }

    /**
     * Keeps the company of each staff card.
     */
    public void updateToonCardFeeds(List<TNPCardFeed> cards) {
        for (TNPCardFeed card : cards) {
            ToonCardDBMgr.getInstance().update(card.getFeedId(), ToonCardDao.Properties.OrgName.columnName, card.getOrgName(),
                    ToonCardDao.Properties.ComId.columnName, card.getComId());
        }
    }

    public void deleteCard(String feedId) {
        deleteCardByFeedIds(Collections.singletonList(feedId));
    }

    /**
     * Drops the cards from my cards and from toon_card.
     */
    public void deleteCardByFeedIds(List<String> feedIds) {
        TNPFeed[] all = SharedPreferencesUtil.getInstance().getObject(MY_CARDS, TNPFeed[].class);
        if (all != null) {
            List<TNPFeed> kept = new ArrayList<>();
            for (TNPFeed feed : all) {
                if (!feedIds.contains(feed.getFeedId())) {
                    kept.add(feed);
                }
            }
            SharedPreferencesUtil.getInstance().setObject(MY_CARDS, kept);
        }
        ToonCardDBMgr.getInstance().deleteCardByFeedIds(feedIds);
    }

    /**
     * Keeps a new card of mine (or the newer state of one) among my cards, as a TNPFeed.
     */
    @RouterPath("/insertOrUpdateMyCard")
    public void insertOrUpdateMyCard(TNPFeed card) {
        List<TNPFeed> cards = new ArrayList<>();
        TNPFeed[] all = SharedPreferencesUtil.getInstance().getObject(MY_CARDS, TNPFeed[].class);
        if (all != null) {
            for (TNPFeed feed : all) {
                if (!TextUtils.equals(card.getFeedId(), feed.getFeedId())) {
                    cards.add(feed);
                }
            }
        }
        TNPFeed kept = new TNPFeed(card.getFeedId(), card.getTitle(), card.getAvatarId());
        kept.setSubtitle(card.getSubtitle());
        cards.add(kept);
        SharedPreferencesUtil.getInstance().setObject(MY_CARDS, cards.toArray(new TNPFeed[0]));
    }
}

package com.syvero.toon.business.basicmodule.card.presenter;

import android.text.TextUtils;

import com.syvero.db.dao.entity.ToonCard;
import com.syvero.db.dao.entity.ToonCardDao;
import com.syvero.feed.model.FeedDBMgr;
import com.syvero.toon.business.basicmodule.card.model.ToonCardDBMgr;
import com.syvero.toon.router.provider.card.TNPCardFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.tangxiaolv.annotations.RouterModule;
import com.tangxiaolv.annotations.RouterPath;
import com.tangxiaolv.router.interfaces.IRouter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * My cards, kept by type in toon_card (with their use status, whether each takes messages and the
 * company of a staff card), each with its feed in the feed store.
 */
@RouterModule(host = "feedCardProvider", scheme = "toon")
public class FeedCardProvider implements IRouter {
    private static FeedCardProvider sInstance;

    public static synchronized FeedCardProvider getInstance() {
        if (sInstance == null) {
            sInstance = new FeedCardProvider();
        }
        return sInstance;
    }

    /**
     * My cards of one type ("0" personal, "1" staff, "2" organisation), or all of them for an
     * empty type, in stored order; a card whose feed is gone is left out.
     */
    @RouterPath("/getMyCardsByType")
    public List<TNPFeed> getMyCardsByType(String type) {
        List<TNPFeed> cards = new ArrayList<>();
        for (String cardType : TextUtils.isEmpty(type) ? new String[]{"0", "1", "2"} : new String[]{type}) {
            for (ToonCard card : ToonCardDBMgr.getInstance().getCardByType(cardType, null)) {
                TNPFeed feed = FeedDBMgr.getInstance().getFeed(card.getFeedId());
                if (feed != null) {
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
     * Drops the cards from my cards (toon_card).
     */
    public void deleteCardByFeedIds(List<String> feedIds) {
        ToonCardDBMgr.getInstance().deleteCardByFeedIds(feedIds);
    }

    /**
     * Keeps a new card of mine (or the newer state of one) among my cards: its toon_card row, of its
     * type and use status, and its feed.
     */
    @RouterPath("/insertOrUpdateMyCard")
    public void insertOrUpdateMyCard(TNPCardFeed card) {
        ToonCardDBMgr.getInstance().update(card.getFeedId(), ToonCardDao.Properties.Type.columnName, card.getType(),
                ToonCardDao.Properties.UseStatus.columnName, card.getUseStatus());
        FeedDBMgr.getInstance().addOrUpdateFeed(card);
    }
}

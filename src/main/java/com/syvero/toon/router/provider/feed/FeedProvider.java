package com.syvero.toon.router.provider.feed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.syvero.feed.model.FeedDBMgr;
import com.syvero.feed.utils.AvatarUtils;
import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.tangxiaolv.annotations.RouterModule;
import com.tangxiaolv.annotations.RouterPath;
import com.tangxiaolv.router.interfaces.IRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * Feeds the app knows, looked up by feed id among my cards (FeedCardProvider.MY_CARDS), then among
 * the feeds it has met (FeedDBMgr); and their avatars.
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

    /**
     * The feeds known for the ids, in their order; unknown ids are left out.
     */
    @RouterPath("/getFeedsByIds")
    public List<TNPFeed> getFeedsByIds(List<String> feedIds) {
        List<TNPFeed> feeds = new ArrayList<>();
        for (String feedId : feedIds) {
            TNPFeed feed = getFeedById(feedId);
            if (feed == null) {
                feed = FeedDBMgr.getInstance().getFeed(feedId);
            }
            if (feed != null) {
                feeds.add(feed);
            }
        }
        return feeds;
    }

    @RouterPath("/addOrUpdateFeed")
    public void addOrUpdateFeed(TNPFeed feed) {
        FeedDBMgr.getInstance().addOrUpdateFeed(feed);
    }

    @RouterPath("/deleteFeedById")
    public void deleteFeedById(String feedId) {
        FeedDBMgr.getInstance().deleteFeed(feedId);
    }

    /**
     * Shows the avatar at uri in the view.
     */
    @RouterPath("/showAvatar")
    public void showAvatar(Context context, String localCardType, String uri, ImageView showView) {
        AvatarUtils.showAvatar(context, localCardType, uri, showView);
    }
}

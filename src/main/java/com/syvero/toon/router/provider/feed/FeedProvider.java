package com.syvero.toon.router.provider.feed;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.feed.model.FeedDBMgr;
import com.syvero.feed.utils.AvatarUtils;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.tangxiaolv.annotations.RouterModule;
import com.tangxiaolv.annotations.RouterPath;
import com.tangxiaolv.router.interfaces.IRouter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * Feeds the app knows, looked up by feed id among my cards (FeedCardProvider.MY_CARDS), then among
 * the feeds it has met (FeedDBMgr); feeds fetched from the feed server (feed.service.example
 * /feed/obtainFeed), which are kept there; and their avatars.
 */
@RouterModule(host = "feedProvider", scheme = "toon")
public class FeedProvider implements IRouter {
    private static final String DOMAIN = "feed.service.example";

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
     * Fetches the card from the feed server and keeps it; emits it once kept, or ends with
     * RxError(1, 103303) when the server does not know it.
     */
    @RouterPath("/obtainFeed")
    public Observable<TNPFeed> obtainFeed(String feedId) {
        return obtainFeedList(Collections.singletonList(feedId)).flatMap(new Func1<List<TNPFeed>, Observable<TNPFeed>>() {
            @Override
            public Observable<TNPFeed> call(List<TNPFeed> feeds) {
                return feeds.isEmpty() ? Observable.<TNPFeed>error(RxError.create(1, 103303)) : Observable.just(feeds.get(0));
            }
        });
    }

    /**
     * Fetches the cards from the feed server, keeps them, and gives them in the order asked (ids
     * the server does not know are left out).
     */
    @RouterPath("/obtainFeedList")
    public Observable<List<TNPFeed>> obtainFeedList(final List<String> feedIds) {
        Map<String, Object> input = new HashMap<>();
        input.put("feedIdList", feedIds);
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(DOMAIN, "/feed/obtainFeed", input)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<List<TNPFeed>>>() {
                    @Override
                    public Observable<List<TNPFeed>> call(Pair<MetaBean, Object> reply) {
                        if (reply.first.getCode() != 0) {
                            return Observable.error(RxError.create(1, reply.first.getCode(), reply.first.getMessage()));
                        }
                        List<TNPFeed> found = new Gson().fromJson(reply.second.toString(), new TypeToken<List<TNPFeed>>() {
                        }.getType());
                        List<TNPFeed> feeds = new ArrayList<>();
                        for (String feedId : feedIds) {
                            for (TNPFeed feed : found) {
                                if (TextUtils.equals(feedId, feed.getFeedId())) {
                                    FeedDBMgr.getInstance().addOrUpdateFeed(feed);
                                    feeds.add(feed);
                                }
                            }
                        }
                        return Observable.just(feeds);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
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

package com.syvero.toon.router.provider.feed;

import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.syvero.feed.model.FeedDBMgr;
import com.syvero.feed.utils.FeedUtils;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.scan.R;
import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.core.utils.toonimageloader.ToonDisplayImageConfig;
import com.syvero.toon.core.utils.toonimageloader.ToonImageLoader;
import com.tangxiaolv.annotations.RouterModule;
import com.tangxiaolv.annotations.RouterPath;
import com.tangxiaolv.router.interfaces.IRouter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The feed module: the feeds (cards and groups) the app has met, fetched or handed in, kept in the
 * feed table (FeedDBMgr), and my own cards (FeedCardProvider's). A feed's kind shows
 * in its id's first letter: "g" group, "o" org card, "s" staff card, anything else a personal card.
 */
@RouterModule(host = "feedProvider", scheme = "toon")
public class FeedProvider implements IRouter {
    private static final String DOMAIN = "api.feed.syvero.com";
    private static final String URL_OBTAIN_FEED = "/user/obtainFeed";

    /**
     * "5" group, "2" org card, "3" staff card, "1" personal card.
     */
    @RouterPath("/getCardType")
    public String getCardType(String feedId, String tag) {
        if (TextUtils.isEmpty(feedId)) {
            return null;
        }
        switch (feedId.charAt(0)) {
            case 'g':
                return "5";
            case 'o':
                return "2";
            case 's':
                return "3";
            default:
                return "1";
        }
    }

    /**
     * 2 for a group, 4 for an org card, 5 for a staff card, 1 for a personal one (FeedUtils').
     */
    @RouterPath("/getEnterType")
    public int getEnterType(String feedId) {
        return FeedUtils.getEnterType(feedId);
    }

    /**
     * A feed the app has met; null when it knows none of that id.
     */
    @RouterPath("/getFeedById")
    public TNPFeed getFeedById(String feedId) {
        if (TextUtils.isEmpty(feedId)) {
            return null;
        }
        return FeedDBMgr.getInstance().getFeed(feedId);
    }

    /**
     * The feeds known for the ids, in their order; unknown ids are left out.
     */
    @RouterPath("/getFeedsByIds")
    public List<TNPFeed> getFeedsByIds(List<String> feedIds) {
        List<TNPFeed> feeds = new ArrayList<>();
        for (String feedId : feedIds) {
            TNPFeed feed = getFeedById(feedId);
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

    @RouterPath("/addOrUpdateFeedList")
    public void addOrUpdateFeedList(List<TNPFeed> feeds) {
        for (TNPFeed feed : feeds) {
            addOrUpdateFeed(feed);
        }
    }

    @RouterPath("/deleteFeedById")
    public void deleteFeedById(String feedId) {
        FeedDBMgr.getInstance().deleteFeed(feedId);
    }

    @RouterPath("/getMyCards")
    public List<TNPFeed> getMyCards() {
        return FeedCardProvider.getInstance().getMyCardsByType("");
    }

    /**
     * The feed from the feed server, kept for getFeedById; null when the server has none.
     */
    @RouterPath("/obtainFeed")
    public Observable<TNPFeed> obtainFeed(final String feedId) {
        return obtainFeedList(Arrays.asList(feedId)).map(new Func1<List<TNPFeed>, TNPFeed>() {
            @Override
            public TNPFeed call(List<TNPFeed> feeds) {
                return feeds.isEmpty() ? null : feeds.get(0);
            }
        });
    }

    /**
     * The feeds from the feed server, each kept for getFeedById, on the main thread; ids the server
     * does not know are left out.
     */
    @RouterPath("/obtainFeedList")
    public Observable<List<TNPFeed>> obtainFeedList(List<String> feedIds) {
        JsonObject input = new JsonObject();
        input.add("feedIdList", new Gson().toJsonTree(feedIds));
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(DOMAIN, URL_OBTAIN_FEED, input)
                .map(new Func1<Pair<MetaBean, Object>, List<TNPFeed>>() {
                    @Override
                    public List<TNPFeed> call(Pair<MetaBean, Object> reply) {
                        if (reply.first.getCode() != 0) {
                            throw RxError.create(1, reply.first.getCode(), reply.first.getMessage());
                        }
                        TNPFeed[] feeds = new Gson().fromJson(reply.second.toString(), TNPFeed[].class);
                        return feeds == null ? new ArrayList<TNPFeed>() : Arrays.asList(feeds);
                    }
                })
                .doOnNext(new Action1<List<TNPFeed>>() {
                    @Override
                    public void call(List<TNPFeed> feeds) {
                        addOrUpdateFeedList(feeds);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The same feeds told to a callback: onSuccess with the feeds, onFail with the failure's code.
     */
    @RouterPath("/obtainFeeds")
    public void obtainFeeds(List<String> feedIds, final ToonCallback<List<TNPFeed>> callback) {
        obtainFeedList(feedIds).subscribe(new Action1<List<TNPFeed>>() {
            @Override
            public void call(List<TNPFeed> feeds) {
                callback.onSuccess(new MetaBean(), feeds);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                callback.onFail(e instanceof RxError ? ((RxError) e).errorCode : ErrorCodeUtil.CODE_NO_REPLY);
            }
        });
    }

    /**
     * Loads the avatar at uri into showView, the default head when there is none.
     */
    @RouterPath("/showAvatar")
    public void showAvatar(String feedId, String localCardType, String uri, ImageView showView) {
        if (showView == null) {
            return;
        }
        ToonDisplayImageConfig config = new ToonDisplayImageConfig.Builder()
                .showImageForEmptyUri(R.drawable.default_head_person132)
                .showImageOnFail(R.drawable.default_head_person132)
                .cacheInMemory(true)
                .build();
        ToonImageLoader.getInstance().displayImage(uri, showView, config);
    }
}

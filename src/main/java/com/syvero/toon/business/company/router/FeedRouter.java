package com.syvero.toon.business.company.router;

import com.syvero.toon.router.provider.feed.TNPFeed;
import com.tangxiaolv.router.AndroidRouter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Calls the feed module's provider: it fetches cards from the server into the local feed table
 * and lists them.
 */
public class FeedRouter {
    private static final String SCHEME = "toon";
    private static final String HOST = "feedProvider";

    /**
     * Fetches the card from the server and stores it locally.
     */
    @SuppressWarnings("unchecked")
    public static Observable<Object> ObtainFeed(String feedId) {
        Map<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        Object observable = AndroidRouter.open(SCHEME, HOST, "/obtainFeed", params).getValue();
        return observable instanceof Observable ? (Observable<Object>) observable
                : Observable.error(new IllegalStateException("feedProvider gave no answer"));
    }

    public static Subscription ObtainFeed(String feedId, Action1<Object> onNext, Action1<Throwable> onError, Action0 onCompleted) {
        return ObtainFeed(feedId).subscribe(onNext, onError, onCompleted);
    }

    /**
     * Fetches the cards from the server, stores them and gives them in the order asked.
     */
    @SuppressWarnings("unchecked")
    public static Subscription ObtainFeedList(List<String> feedIds, Action1<List<TNPFeed>> onNext, Action1<Throwable> onError,
                                              Action0 onCompleted) {
        Map<String, Object> params = new HashMap<>();
        params.put("feedIds", feedIds);
        Object observable = AndroidRouter.open(SCHEME, HOST, "/obtainFeedList", params).getValue();
        if (!(observable instanceof Observable)) {
            onError.call(new IllegalStateException("feedProvider gave no answer"));
            return null;
        }
        return ((Observable<List<TNPFeed>>) observable).subscribe(onNext, onError, onCompleted);
    }

    /**
     * Stores the card in the local feed table.
     */
    public static void AddOrUpdateFeed(TNPFeed feed) {
        Map<String, Object> params = new HashMap<>();
        params.put("feed", feed);
        AndroidRouter.open(SCHEME, HOST, "/addOrUpdateFeed", params).call(null, AppRouter.logReject("/addOrUpdateFeed"));
    }
}

package com.syvero.toon.router;

import android.widget.ImageView;

import com.syvero.toon.router.provider.feed.TNPFeed;
import com.tangxiaolv.router.AndroidRouter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Calls the feed module's provider (toon://feedProvider) through the router: the cards and
 * groups known to the app, and their avatars.
 */
public class FeedModuleRouter {
    private static final String HOST = "feedProvider";

    /**
     * Shows the avatar at uri in the view; localCardType tells the kind of feed ("5" a group) when
     * no feedId is given.
     */
    public void showAvatar(String feedId, String localCardType, String uri, ImageView showView) {
        Map<String, Object> map = new HashMap<>();
        map.put("feedId", feedId);
        map.put("localCardType", localCardType);
        map.put("uri", uri);
        map.put("showView", showView);
        AndroidRouter.open("toon", HOST, "/showAvatar", map).call();
    }

    /**
     * The feeds known for the ids, or null when the feed module can't tell.
     */
    @SuppressWarnings("unchecked")
    public List<TNPFeed> getFeedsByIds(List<String> feedIds) {
        Map<String, Object> map = new HashMap<>();
        map.put("feedIds", feedIds);
        return (List<TNPFeed>) AndroidRouter.open("toon", HOST, "/getFeedsByIds", map).getValue();
    }

    public TNPFeed getFeedById(String feedId) {
        Map<String, Object> map = new HashMap<>();
        map.put("feedId", feedId);
        return (TNPFeed) AndroidRouter.open("toon", HOST, "/getFeedById", map).getValue();
    }

    /**
     * The feed as the server has it now.
     */
    public Observable<TNPFeed> obtainFeed(String feedId) {
        Map<String, Object> map = new HashMap<>();
        map.put("feedId", feedId);
        return RouterRx.open(HOST, "/obtainFeed", map);
    }

    public void addOrUpdateFeed(TNPFeed feed) {
        Map<String, Object> map = new HashMap<>();
        map.put("feed", feed);
        AndroidRouter.open("toon", HOST, "/addOrUpdateFeed", map).call();
    }

    public void deleteFeedById(String feedId) {
        Map<String, Object> map = new HashMap<>();
        map.put("feedId", feedId);
        AndroidRouter.open("toon", HOST, "/deleteFeedById", map).call();
    }

    /**
     * The kind of card the feed is ("5" a group), or null when unknown.
     */
    public String getCardType(String feedId, String tag) {
        Map<String, Object> map = new HashMap<>();
        map.put("feedId", feedId);
        map.put("tag", tag);
        return (String) AndroidRouter.open("toon", HOST, "/getCardType", map).getValue();
    }
}

package com.syvero.card.router;

import android.widget.ImageView;

import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

import rx.Observable;

/**
 * The card module's calls to the feed module (toon://feedProvider): feeds held here, feeds from
 * the server, and avatars.
 */
public class FeedModuleRouter extends BaseModuleRouter {

    public FeedModuleRouter() {
        super("feedProvider");
    }

    public TNPFeed getFeedById(String feedId) {
        return value("/getFeedById", feedId);
    }

    public void addOrUpdateFeed(TNPFeed feed) {
        open("/addOrUpdateFeed", feed).call();
    }

    public void addOrUpdateFeedList(List<TNPFeed> feeds) {
        open("/addOrUpdateFeedList", feeds).call();
    }

    public void deleteFeedById(String... feedIds) {
        for (String feedId : feedIds) {
            open("/deleteFeedById", feedId).call();
        }
    }

    /**
     * The card type of the feed, or null when it is not known.
     */
    public String getCardType(String feedId, String userId) {
        return value("/getCardType", feedId, userId);
    }

    /**
     * The enter type of the feed (1 card, 2 group, 4 company, 5 staff), or 0 when it is not known.
     */
    public int getEnterType(String feedId) {
        Integer type = value("/getEnterType", feedId);
        return type == null ? 0 : type;
    }

    public Observable<TNPFeed> obtainFeed(String feedId) {
        return observable("/obtainFeed", feedId);
    }

    public Observable<List<TNPFeed>> obtainFeedList(List<String> feedIds) {
        return observable("/obtainFeedList", feedIds);
    }

    public void obtainFeeds(List<String> feedIds, ToonCallback<List<TNPFeed>> callback) {
        call("/obtainFeeds", callback, feedIds);
    }

    /**
     * Shows the avatar avatarId of the feed into view.
     */
    public void showAvatar(String feedId, String cardType, String avatarId, ImageView view) {
        open("/showAvatar", feedId, cardType, avatarId, view).call();
    }
}

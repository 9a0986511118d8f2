package com.syvero.toon.router.provider.contact;

import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.provider.ReplyUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.tangxiaolv.annotations.RouterModule;
import com.tangxiaolv.annotations.RouterPath;
import com.tangxiaolv.router.interfaces.IRouter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * My contacts as the app keeps them: the friends and the colleagues of each of my cards, in the
 * app's preferences under FRIENDS or COLLEAGUES followed by the card's feed id (arrays of TNPFeed),
 * and how each of my cards sees its contacts (remark names) under CONTACTS followed by the card's
 * feed id (an array of ContactFeed). Ending a friendship goes through the contact server.
 */
@RouterModule(host = "contactProvider", scheme = "toon")
public class ContactProvider implements IRouter {
    private static final String DOMAIN = "api.contact.syvero.com";
    public static final String FRIENDS = "friends_";
    public static final String COLLEAGUES = "colleagues_";
    public static final String CONTACTS = "contacts_";

    @RouterPath("/getFriendByMyFeedId")
    public List<TNPFeed> getFriendByMyFeedId(String myFeedId) {
        return stored(FRIENDS + myFeedId);
    }

    @RouterPath("/getColleaguesByMyFeedId")
    public List<TNPFeed> getColleaguesByMyFeedId(String myFeedId) {
        return stored(COLLEAGUES + myFeedId);
    }

    @RouterPath("/isColleague")
    public boolean isColleague(String myFeedId, String feedId) {
        return contains(COLLEAGUES + myFeedId, feedId);
    }

    /**
     * Ends the friendship on the contact server, then forgets the friend here.
     */
    @RouterPath("/deleteFriend")
    public Observable<Object> deleteFriend(final TNPContactFriendInput input) {
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(DOMAIN, "/user/deleteFriend", input)
                .map(ReplyUtil.DATA)
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String data) {
                        List<TNPFeed> friends = stored(FRIENDS + input.getFeedId());
                        for (Iterator<TNPFeed> it = friends.iterator(); it.hasNext(); ) {
                            if (input.getFriendFeedId().equals(it.next().getFeedId())) {
                                it.remove();
                            }
                        }
                        SharedPreferencesUtil.getInstance().setObject(FRIENDS + input.getFeedId(), friends);
                    }
                })
                .cast(Object.class);
    }

    @RouterPath("/isFriend")
    public Boolean isFriend(String myFeedId, String feedId) {
        return contains(FRIENDS + myFeedId, feedId);
    }

    @RouterPath("/getContactFeed")
    public ContactFeed getContactFeed(String myFeedId, String feedId) {
        ContactFeed[] contacts = SharedPreferencesUtil.getInstance().getObject(CONTACTS + myFeedId, ContactFeed[].class);
        for (ContactFeed contact : contacts == null ? new ContactFeed[0] : contacts) {
            if (feedId != null && feedId.equals(contact.getFeedId())) {
                return contact;
            }
        }
        return null;
    }

    private static boolean contains(String key, String feedId) {
        for (TNPFeed feed : stored(key)) {
            if (feedId != null && feedId.equals(feed.getFeedId())) {
                return true;
            }
        }
        return false;
    }

    private static List<TNPFeed> stored(String key) {
        TNPFeed[] feeds = SharedPreferencesUtil.getInstance().getObject(key, TNPFeed[].class);
        return feeds == null ? new ArrayList<TNPFeed>() : new ArrayList<>(Arrays.asList(feeds));
    }
}

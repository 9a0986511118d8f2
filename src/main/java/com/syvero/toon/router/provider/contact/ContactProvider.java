package com.syvero.toon.router.provider.contact;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.provider.ReplyUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.tangxiaolv.annotations.RouterModule;
import com.tangxiaolv.annotations.RouterPath;
import com.tangxiaolv.router.VPromise;
import com.tangxiaolv.router.interfaces.IRouter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;

/**
 * My contacts as the app keeps them: the friends and the colleagues of each of my cards, in the
 * app's preferences under FRIENDS or COLLEAGUES followed by the card's feed id (arrays of TNPFeed),
 * and how each of my cards sees its contacts (remark names) under CONTACTS followed by the card's
 * feed id (an array of ContactFeed). Friend requests, and ending friendships, go through the
 * contact server, which also gives each of my cards its friends.
 */
@RouterModule(host = "contactProvider", scheme = "toon")
public class ContactProvider implements IRouter {
    private static final String DOMAIN = "api.contact.syvero.com";
    /**
     * Keys are the prefix joined to a card's feed id, so for card f1 the friends sit under
     * "friends_f1" and the colleagues under "colleagues_f1".
     */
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
        // A null feedId always gives false, since contains() checks it before comparing.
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
                        // The list is read only after the server has answered, so a failed request
                        // leaves the stored friends as they were.
                        List<TNPFeed> friends = stored(FRIENDS + input.getFeedId());
                        for (Iterator<TNPFeed> it = friends.iterator(); it.hasNext(); ) {
                            // friendFeedId must not be null, because equals is called on it; every
                            // entry with that feed id is removed, duplicates included.
                            if (input.getFriendFeedId().equals(it.next().getFeedId())) {
                                it.remove();
                            }
                        }
                        // The whole list is written back even when nothing was removed, replacing
                        // what was stored under the key.
                        SharedPreferencesUtil.getInstance().setObject(FRIENDS + input.getFeedId(), friends);
                    }
                })
                .cast(Object.class);
    }

    @RouterPath("/addFriend")
    public Observable<Object> addFriend(TNPAddFriendInput input) {
        return request("/user/addFriend", input);
    }

    @RouterPath("/askForFriend")
    public Observable<Object> askForFriend(TNPAskForFriendInput input) {
        return request("/user/askForFriend", input);
    }

    @RouterPath("/addContactFriend")
    public Observable<Object> addContactFriend(TNPAddContactFriendInput input) {
        return request("/user/addContactFriend", input);
    }

    @RouterPath("/acceptContactFriendRequest")
    public Observable<Object> acceptContactFriendRequest(TNPAcceptContactFriendInput input) {
        return request("/user/acceptContactFriendRequest", input);
    }

    /**
     * Reloads the friends of each of my cards from the contact server.
     */
    @RouterPath("/updateAllContactFeed")
    public void updateAllContactFeed(final VPromise promise) {
        // The request covers whatever card ids this call returns at that moment; the JSON body is
        // {"feedIdList": [...]}.
        List<String> feedIds = FeedCardProvider.getInstance().getMyCardFeedIdsByType("");
        JsonObject input = new JsonObject();
        input.add("feedIdList", new Gson().toJsonTree(feedIds));
        ToonServiceRxWrapper.getInstance().addPostJsonRequest(DOMAIN, "/user/getListFriend", input).map(ReplyUtil.DATA)
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String data) {
                        // The reply data is read as an object whose keys are taken as my card feed
                        // ids and whose values are parsed as arrays of friend feeds.
                        JsonObject friends = JsonParser.parseString(data).getAsJsonObject();
                        // Only cards present as keys are rewritten; a card missing from the reply
                        // keeps its earlier stored friends.
                        for (Map.Entry<String, JsonElement> card : friends.entrySet()) {
                            SharedPreferencesUtil.getInstance().setObject(FRIENDS + card.getKey(),
                                    new Gson().fromJson(card.getValue(), TNPFeed[].class));
                        }
                        // The promise resolves with the raw data text after all cards have been
                        // written.
                        promise.resolve(data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // Errors reach the promise wrapped in a new Exception, with the original
                        // as its cause.
                        promise.reject(new Exception(e));
                    }
                });
    }

    /**
     * Ends every friendship of my card on the contact server.
     */
    @RouterPath("/deleteFeedIdContactRelation")
    public Observable<Object> deleteFeedIdContactRelation(String feedId) {
        JsonObject input = new JsonObject();
        input.addProperty("feedId", feedId);
        return request("/user/deleteFeedIdContactRelation", input);
    }

    /**
     * Forgets here the friends, colleagues and contacts of my card.
     */
    @RouterPath("/deleteContact")
    public void deleteContact(String feedId) {
        // Goes through the list version with a single-item list, so both clear the same three
        // keys.
        deleteContactByMyFeedIdList(Collections.singletonList(feedId));
    }

    @RouterPath("/deleteContactByMyFeedIdList")
    public void deleteContactByMyFeedIdList(List<String> feedIds) {
        for (String feedId : feedIds) {
            SharedPreferencesUtil.getInstance().setObject(FRIENDS + feedId, null);
            SharedPreferencesUtil.getInstance().setObject(CONTACTS + feedId, null);
            // Colleagues are cleared through deleteColleagueByMyFeedId, so clearing one card's
            // colleagues on its own uses the same step.
            deleteColleagueByMyFeedId(feedId);
        }
    }

    @RouterPath("/deleteColleagueByMyFeedId")
    public void deleteColleagueByMyFeedId(String feedId) {
        SharedPreferencesUtil.getInstance().setObject(COLLEAGUES + feedId, null);
    }

    @RouterPath("/isFriend")
    public Boolean isFriend(String myFeedId, String feedId) {
        return contains(FRIENDS + myFeedId, feedId);
    }

    @RouterPath("/getContactFeed")
    public ContactFeed getContactFeed(String myFeedId, String feedId) {
        // A missing entry, read as null, is treated as an empty array, and a null feedId never
        // matches, so both cases give null.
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

    private static Observable<Object> request(String url, Object input) {
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(DOMAIN, url, input).map(ReplyUtil.DATA).cast(Object.class);
    }

    /**
     * Copies into an ArrayList because Arrays.asList is fixed-size: deleteFriend's iterator remove
     * would throw UnsupportedOperationException on it.
     */
    private static List<TNPFeed> stored(String key) {
        TNPFeed[] feeds = SharedPreferencesUtil.getInstance().getObject(key, TNPFeed[].class);
        // When nothing is stored under the key, the result is an empty list, so callers can
        // iterate without a null check.
        return feeds == null ? new ArrayList<TNPFeed>() : new ArrayList<>(Arrays.asList(feeds));
    }
}

/*
 * Passes the card module's friend and contact requests to the contact module. The friend requests
 * return streams of the provider's answer. updateAllContactFeed returns the promise without
 * running it, so the caller chooses when it runs and with which handlers. The deletions run at
 * once and return nothing, so the caller learns neither success nor failure.
 */
package com.syvero.card.router;

import com.syvero.toon.router.provider.contact.TNPAcceptContactFriendInput;
import com.syvero.toon.router.provider.contact.TNPAddContactFriendInput;
import com.syvero.toon.router.provider.contact.TNPAddFriendInput;
import com.syvero.toon.router.provider.contact.TNPAskForFriendInput;
import com.tangxiaolv.router.operators.CPromise;

import java.util.List;

import rx.Observable;

/**
 * The card module's calls to the contact module (toon://contactProvider): friend requests and the
 * contacts of my cards.
 */
public class ContactModuleRouter extends BaseModuleRouter {

    public ContactModuleRouter() {
        super("contactProvider");
    }

    public Observable<Object> addFriend(TNPAddFriendInput input) {
        return observable("/addFriend", input);
    }

    public Observable<Object> askForFriend(TNPAskForFriendInput input) {
        return observable("/askForFriend", input);
    }

    public Observable<Object> addContactFriend(TNPAddContactFriendInput input) {
        return observable("/addContactFriend", input);
    }

    public Observable<Object> acceptContactFriendRequest(TNPAcceptContactFriendInput input) {
        return observable("/acceptContactFriendRequest", input);
    }

    /**
     * Reloads every contact feed; the call runs when the returned promise is called.
     */
    public CPromise<Object> updateAllContactFeed() {
        // This call takes no arguments, so the router gets an empty argument list.
        return open("/updateAllContactFeed");
    }

    public Observable<Object> deleteFeedIdContactRelation(String feedId) {
        return observable("/deleteFeedIdContactRelation", feedId);
    }

    public void deleteContact(String feedId) {
        open("/deleteContact", feedId).call();
    }

    /**
     * The whole list goes as one argument in a single call, unlike
     * FeedModuleRouter.deleteFeedById, which opens one call per id.
     */
    public void deleteContactByMyFeedIdList(List<String> feedIds) {
        open("/deleteContactByMyFeedIdList", feedIds).call();
    }

    public void deleteColleagueByMyFeedId(String feedId) {
        open("/deleteColleagueByMyFeedId", feedId).call();
    }
}

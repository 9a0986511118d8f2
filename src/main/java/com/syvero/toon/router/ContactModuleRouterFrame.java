/*
 * Wraps calls to the contact module. Lookups read value() and cast the reply, screen openings use
 * call(), and server actions use observable(), which fails with RxError(-1, CODE_NO_REPLY) when
 * the module returns no Observable.
 */
package com.syvero.toon.router;

import android.app.Activity;

import com.syvero.toon.bean.AddressBookBean;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.contact.TNPContactFriendInput;
import com.syvero.toon.router.provider.contact.TNPFriendTagInputForm;

import java.util.List;

import rx.Observable;

/**
 * The frame's calls to the contact module: how my card sees another (colleague, remark), its
 * friend groups and remark screens, removing a friend, and its details for the address book.
 */
public class ContactModuleRouterFrame extends BaseModuleRouterFrame {
    private static final String HOST = "contactProvider";

    public boolean isColleague(String myFeedId, String feedId) {
        // Boolean.TRUE.equals makes a null or non-Boolean reply read as not a colleague.
        return Boolean.TRUE.equals(value(HOST, "/isColleague", args("myFeedId", myFeedId, "feedId", feedId)));
    }

    public ContactFeed getContactFeed(String myFeedId, String feedId) {
        // Null when the module gives no value; a reply of any other type throws
        // ClassCastException.
        return (ContactFeed) value(HOST, "/getContactFeed", args("myFeedId", myFeedId, "feedId", feedId));
    }

    public void openFriendGroup(Activity activity, String myFeedId, String feedId, int requestCode) {
        call(HOST, "/openFriendGroup", args("activity", activity, "myFeedId", myFeedId, "feedId", feedId,
                "requestCode", requestCode));
    }

    public void openFriendMark(Activity activity, String myFeedId, String feedId, String remarkName, int requestCode) {
        call(HOST, "/openFriendMark", args("activity", activity, "myFeedId", myFeedId, "feedId", feedId,
                "remarkName", remarkName, "requestCode", requestCode));
    }

    public Observable<Object> deleteFriend(TNPContactFriendInput input) {
        return observable(HOST, "/deleteFriend", args("input", input));
    }

    /**
     * The ids of my friend groups (tags) the friend is in.
     */
    @SuppressWarnings("unchecked")
    public List<String> getTagRelation(String myFeedId, String feedId) {
        // Unchecked cast: the elements are only checked when read as String; the result is null
        // when there is no reply.
        return (List<String>) value(HOST, "/getTagRelation", args("myFeedId", myFeedId, "feedId", feedId));
    }

    public Observable<Object> removeFriendFromGroup(TNPFriendTagInputForm input) {
        return observable(HOST, "/removeFriendFromGroup", args("input", input));
    }

    public Observable<AddressBookBean> getDataForSavePhone(byte[] avatarByte, String feedId) {
        // The avatar bytes go to the provider as they are, alongside the feed id.
        return observable(HOST, "/getDataForSavePhone", args("avatarByte", avatarByte, "feedId", feedId));
    }
}

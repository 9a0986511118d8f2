package com.syvero.toon.router.provider.contact;

import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.tangxiaolv.annotations.RouterModule;
import com.tangxiaolv.annotations.RouterPath;
import com.tangxiaolv.router.interfaces.IRouter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * My contacts as the app keeps them: the friends and the colleagues of each of my cards, in the
 * app's preferences under FRIENDS or COLLEAGUES followed by the card's feed id (arrays of TNPFeed),
 * and how each of my cards sees its contacts (remark names) under CONTACTS followed by the card's
 * feed id (an array of ContactFeed).
 */
@RouterModule(host = "contactProvider", scheme = "toon")
public class ContactProvider implements IRouter {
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

    @RouterPath("/isFriend")
    public Boolean isFriend(String myFeedId, String feedId) {
        for (TNPFeed friend : stored(FRIENDS + myFeedId)) {
            if (feedId != null && feedId.equals(friend.getFeedId())) {
                return true;
            }
        }
        return false;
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

    private static List<TNPFeed> stored(String key) {
        TNPFeed[] feeds = SharedPreferencesUtil.getInstance().getObject(key, TNPFeed[].class);
        return feeds == null ? new ArrayList<TNPFeed>() : new ArrayList<>(Arrays.asList(feeds));
    }
}

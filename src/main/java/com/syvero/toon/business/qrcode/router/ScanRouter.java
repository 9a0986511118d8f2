package com.syvero.toon.business.qrcode.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.business.qrcode.bean.ShareBean;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.router.provider.card.TNPGetListCardResult;
import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;
import com.syvero.toon.router.provider.contact.ContactFeed;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.group.TNPGetListGroupInputForm;
import com.syvero.toon.router.provider.group.TNPGroupOutput;
import com.tangxiaolv.router.AndroidRouter;
import com.tangxiaolv.router.operators.CPromise;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * The QR and scan screens' calls to other modules through the router: feeds, cards, contacts,
 * groups, companies, the share code and short link, the share panel and the photo picker. A
 * request whose module does not answer comes back as an Observable ending in an RxError.
 */
public class ScanRouter {
    /**
     * Every route here uses this scheme; only the host and path change from module to module.
     */
    private static final String SCHEME = "toon";

    public TNPFeed getFeedById(String feedId) {
        // A null value casts to null, so a feed the provider cannot give comes back as null rather
        // than an error.
        return (TNPFeed) value("feedProvider", "/getFeedById", map("feedId", feedId));
    }

    public Observable<TNPFeed> obtainFeed(String feedId) {
        return observable("feedProvider", "/obtainFeed", map("feedId", feedId));
    }

    public String getCardType(String feedId, String tag) {
        // Delegated so the route for the card type lives in one place; an empty feedId gives null
        // without opening the router.
        return new FeedModuleRouter().getCardType(feedId, tag);
    }

    public void showAvatar(String feedId, String cardType, String avatarId, ImageView view) {
        new FeedModuleRouter().showAvatar(feedId, cardType, avatarId, view);
    }

    /**
     * My own cards.
     */
    @SuppressWarnings("unchecked")
    public List<TNPFeed> getListCard() {
        // Passing null params makes value use the open overload that takes no map.
        return (List<TNPFeed>) value("feedProvider", "/getMyCards", null);
    }

    public Observable<TNPGetListCardResult> getListCard(String feedId) {
        // If cardProvider gives no Observable, the subscriber gets an RxError with code -1 instead
        // of a result.
        return observable("cardProvider", "/getListCard", map("feedId", feedId));
    }

    /**
     * The cipher text of a share code's JSON.
     */
    public Observable<String> generateAnonCypherText(String json) {
        // The JSON string is passed unchanged; what comes back is the provider's Observable or the
        // no-reply error.
        return observable("frameProvider", "/generateAnonCypherText", map("json", json));
    }

    /**
     * The short link the short-link service at url gives longUrl, asked on the calling thread;
     * null when there is none.
     */
    public String getShortLinkStr(String url, String longUrl) {
        Map<String, Object> map = map("url", url);
        map.put("longUrl", longUrl);
        return (String) value("frameProvider", "/getShortLinkStr", map);
    }

    public Boolean isFriend(String myFeedId, String feedId) {
        Map<String, Object> map = map("myFeedId", myFeedId);
        map.put("feedId", feedId);
        // The boxed Boolean keeps a null value, so a caller that unboxes it must check for null
        // first.
        return (Boolean) value("contactProvider", "/isFriend", map);
    }

    public ContactFeed getContactFeed(String myFeedId, String feedId) {
        Map<String, Object> map = map("myFeedId", myFeedId);
        map.put("feedId", feedId);
        return (ContactFeed) value("contactProvider", "/getContactFeed", map);
    }

    public Observable<TNPGroupOutput> getListGroup(TNPGetListGroupInputForm input) {
        // The whole input form goes under one key, "input", instead of being split into fields.
        return observable("groupProvider", "/getListGroup", map("input", input));
    }

    public Observable<StaffCardEntity> getListStaffCard(String feedId) {
        return observable("companyProvider", "/getListStaffCard", map("feedId", feedId));
    }

    public Observable<List<OrgCardEntity>> getListOrgByComId(String comId) {
        return observable("companyProvider", "/getListOrgByComId", map("comId", comId));
    }

    public Observable<OrgCardEntity> getListOrgCard(String feedId) {
        return observable("companyProvider", "/getListOrgCard", map("feedId", feedId));
    }

    public void openSharaPanel(Activity activity, ShareBean shareBean) {
        Map<String, Object> map = map("activity", activity);
        map.put("shareBean", shareBean);
        // The share bean goes as it is; what it offers is set by the caller's list of channel
        // maps.
        AndroidRouter.open(SCHEME, "shareProvider", "/openSharePanel", map).call();
    }

    public void shareResult(Context context, int requestCode, int resultCode, Intent data) {
        Map<String, Object> map = map("context", context);
        map.put("requestCode", requestCode);
        map.put("resultCode", resultCode);
        map.put("data", data);
        // An activity result passes unchanged to the share provider, with requestCode and
        // resultCode boxed into the map.
        AndroidRouter.open(SCHEME, "shareProvider", "/shareResult", map).call();
    }

    public void openChangeCard(Context context, String feedId) {
        Map<String, Object> map = map("context", context);
        map.put("feedId", feedId);
        AndroidRouter.open(SCHEME, "cardProvider", "/openChangeCard", map).call();
    }

    /**
     * The panel of my cards dropped down under view; resolves with the card chosen.
     */
    public CPromise<TNPFeed> openCardsListPanel(Activity activity, View view, String feedId) {
        Map<String, Object> map = map("activity", activity);
        map.put("view", view);
        map.put("feedId", feedId);
        // isShowCorner and isNoAll are fixed for every caller here; only activity, view and feedId
        // vary.
        map.put("isShowCorner", true);
        map.put("isNoAll", false);
        // The promise is returned unread, so the caller decides how to wait for the chosen card.
        return AndroidRouter.open(SCHEME, "cardProvider", "/openCardsListPanel", map);
    }

    /**
     * The photo picker; the chosen paths come back to requestCode as the "PHOTOS" extra.
     */
    public void openGalleryActivity(Activity activity, boolean isSingle, int maxCount, List<String> selected, int requestCode) {
        Map<String, Object> map = map("activity", activity);
        map.put("isSingle", isSingle);
        map.put("maxCount", maxCount);
        map.put("selected", selected);
        map.put("requestCode", requestCode);
        AndroidRouter.open(SCHEME, "photoProvider", "/openGalleryActivity", map).call();
    }

    /**
     * Returns a mutable HashMap so callers can add further entries after the first one.
     */
    private static Map<String, Object> map(String key, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    private static Object value(String host, String path, Map<String, Object> params) {
        // Reads the provider's result directly from the promise; a null map picks the overload
        // without parameters, as getListCard() needs.
        return params == null ? AndroidRouter.open(SCHEME, host, path).getValue()
                : AndroidRouter.open(SCHEME, host, path, params).getValue();
    }

    @SuppressWarnings("unchecked")
    private static <T> Observable<T> observable(String host, String path, Map<String, Object> params) {
        Object value = value(host, path, params);
        // Any value that is not an Observable, null included, becomes an Observable that fails at
        // once with code -1 and CODE_NO_REPLY. For example, if companyProvider gives nothing, a
        // subscriber to getListStaffCard gets onError instead of a crash at the call.
        return value instanceof Observable ? (Observable<T>) value
                : Observable.<T>error(RxError.create(-1, ErrorCodeUtil.CODE_NO_REPLY));
    }
}

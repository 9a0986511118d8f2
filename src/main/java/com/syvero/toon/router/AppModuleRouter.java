/*
 * Builds named-argument maps for the app module's provider and sends them through the router under
 * the toon scheme. Data and delete calls go through RouterRx.open and return Observables that the
 * caller subscribes to. Screen calls use AndroidRouter.open(...).call(), return nothing, and pass
 * the request code along to the opened screen. Each map starts from BaseModuleRouterFrame.args,
 * which returns a new HashMap, so the extra put calls are allowed.
 */
package com.syvero.toon.router;

import android.app.Activity;

import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.syvero.toon.router.provider.app.TNPDeleteRegisterAppInput;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPGetListToonAppInput;
import com.syvero.toon.router.provider.app.TNPRemoveRecommendByFeedIdInput;
import com.syvero.toon.router.provider.app.TNPRemoveToonAppByFeedIdInput;
import com.syvero.toon.router.provider.app.TNPRemoveToonAppByIdInput;
import com.syvero.toon.router.provider.app.TNPToonAppListOutput;
import com.syvero.toon.router.provider.app.TNPUpdateToonAppInput;
import com.tangxiaolv.router.AndroidRouter;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Calls the app module's provider (toon://appProvider) through the router: the apps, links and
 * group chats registered on a card or group, the apps recommended on it, and their screens.
 */
public class AppModuleRouter {
    private static final String HOST = "appProvider";

    /**
     * Registers the default apps on a new group; emits how many were added.
     */
    public Observable<Integer> addDefaultAppForGroup(String feedId) {
        return RouterRx.open(HOST, "/addDefaultAppForGroup", BaseModuleRouterFrame.args("feedId", feedId));
    }

    /**
     * companyId and appId are sent as given, nulls included, since HashMap accepts null values;
     * pubStatus is boxed to Integer.
     */
    public Observable<List<TNPGetListRegisterAppOutput>> getRegisteredAppList(String feedId, String companyId, int pubStatus, String appId) {
        Map<String, Object> map = BaseModuleRouterFrame.args("feedId", feedId);
        map.put("companyId", companyId);
        map.put("pubStatus", pubStatus);
        map.put("appId", appId);
        return RouterRx.open(HOST, "/getRegisteredAppList", map);
    }

    public Observable<TNPToonAppListOutput> getListToonApp(TNPGetListToonAppInput input) {
        // The input object is passed whole under "input"; the deletes below do the same with their
        // own input types and emit an untyped Object.
        return RouterRx.open(HOST, "/getListToonApp", BaseModuleRouterFrame.args("input", input));
    }

    public Observable<Object> deleteRegisteredApp(TNPDeleteRegisterAppInput input) {
        return RouterRx.open(HOST, "/deleteRegisteredApp", BaseModuleRouterFrame.args("input", input));
    }

    public Observable<Object> deleteToonAppById(TNPRemoveToonAppByIdInput input) {
        return RouterRx.open(HOST, "/deleteToonAppById", BaseModuleRouterFrame.args("input", input));
    }

    public Observable<Object> deleteToonAppByFeedId(TNPRemoveToonAppByFeedIdInput input) {
        return RouterRx.open(HOST, "/deleteToonAppByFeedId", BaseModuleRouterFrame.args("input", input));
    }

    public Observable<Object> deleteRecommendByFeedId(TNPRemoveRecommendByFeedIdInput input) {
        return RouterRx.open(HOST, "/deleteRecommendByFeedId", BaseModuleRouterFrame.args("input", input));
    }

    /**
     * Fire-and-forget: call() hands no result or error back to this method.
     */
    public void openAppDisplay(Activity activity, OpenAppInfo info) {
        Map<String, Object> map = BaseModuleRouterFrame.args("activity", activity);
        map.put("info", info);
        AndroidRouter.open("toon", HOST, "/openAppDisplay", map).call();
    }

    /**
     * Names, not order, carry these eight values, so each key spelled here must match the name the
     * provider reads.
     */
    public void openPluginAppLibraryActivity(Activity activity, String feedId, String beVisitFeedId, String comId,
                                             String adminAccount, String backTitle, String source, int requestCode) {
        Map<String, Object> map = BaseModuleRouterFrame.args("activity", activity);
        map.put("feedId", feedId);
        map.put("beVisitFeedId", beVisitFeedId);
        map.put("comId", comId);
        map.put("adminAccount", adminAccount);
        map.put("backTitle", backTitle);
        map.put("source", source);
        map.put("requestCode", requestCode);
        AndroidRouter.open("toon", HOST, "/openPluginAppLibraryActivity", map).call();
    }

    public void openAddRecommendApp(Activity activity, String feedId, TNPUpdateToonAppInput app, int requestCode) {
        Map<String, Object> map = BaseModuleRouterFrame.args("activity", activity);
        map.put("feedId", feedId);
        map.put("app", app);
        map.put("requestCode", requestCode);
        AndroidRouter.open("toon", HOST, "/openAddRecommendApp", map).call();
    }

    /**
     * useScope and requestCode are boxed to Integer in the map.
     */
    public void openNewLink(Activity activity, String feedId, OrgAdminEntity entity, String source, int useScope, int requestCode) {
        Map<String, Object> map = BaseModuleRouterFrame.args("activity", activity);
        map.put("feedId", feedId);
        map.put("entity", entity);
        map.put("source", source);
        map.put("useScope", useScope);
        map.put("requestCode", requestCode);
        AndroidRouter.open("toon", HOST, "/openNewLink", map).call();
    }

    /**
     * isOrg is boxed to Boolean; link is of the type that getRegisteredAppList emits.
     */
    public void openEditLink(Activity activity, String feedId, OrgAdminEntity entity, int requestCode, String backTitle,
                             int useScope, boolean isOrg, TNPGetListRegisterAppOutput link) {
        Map<String, Object> map = BaseModuleRouterFrame.args("activity", activity);
        map.put("feedId", feedId);
        map.put("entity", entity);
        map.put("requestCode", requestCode);
        map.put("backTitle", backTitle);
        map.put("useScope", useScope);
        map.put("isOrg", isOrg);
        map.put("link", link);
        AndroidRouter.open("toon", HOST, "/openEditLink", map).call();
    }
}

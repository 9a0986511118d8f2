package com.syvero.toon.business.company.router;

import android.app.Activity;

import com.syvero.toon.business.bean.AddedAppListSetting;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.syvero.toon.router.provider.app.TNPGetAppInfoOutput;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.tangxiaolv.router.AndroidRouter;
import com.tangxiaolv.router.Reject;
import com.toon.logger.log.ToonLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Calls the app module's provider: the apps and links registered for a company, the recommended
 * apps, deleting a registration, the default apps of a new card, and the app screens.
 */
public class AppRouter {
    private static final String SCHEME = "toon";
    private static final String HOST = "appProvider";
    /**
     * The request code the app library answers to (the settings screens reload their apps on it).
     */
    private static final int REQUEST_APP_LIBRARY = 1112;

    /**
     * The apps and links registered on the card feedId and for the admin's company.
     */
    public static void GetRegisteredAppList(String feedId, OrgAdminEntity entity, Action1<List<TNPGetListRegisterAppOutput>> onNext,
                                            Action1<Throwable> onError, Action0 onCompleted) {
        Map<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        params.put("companyId", entity == null ? null : String.valueOf(entity.getComId()));
        subscribe(AndroidRouter.open(SCHEME, HOST, "/getRegisteredAppList", params).getValue(), onNext, onError, onCompleted);
    }

    /**
     * The apps and links the company registered for its staff (all of them or some).
     */
    public static void GetListCompanyStaffRegisteredApp(String feedId, String comId, Action1<List<TNPGetListRegisterAppOutput>> onNext,
                                                        Action1<Throwable> onError, Action0 onCompleted) {
        Map<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        params.put("comId", comId);
        subscribe(AndroidRouter.open(SCHEME, HOST, "/getListCompanyStaffRegisteredApp", params).getValue(), onNext, onError, onCompleted);
    }

    /**
     * The store's apps recommended for a kind of card ("4" all staff, "5" some staff, "6" the
     * organisation card).
     */
    public static void GetRecommendListApp(String type, ToonModelListener<List<TNPGetAppInfoOutput>> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("listener", listener);
        AndroidRouter.open(SCHEME, HOST, "/getRecommendListApp", params).call(null, logReject("/getRecommendListApp"));
    }

    /**
     * Deletes a registration (an app when appId is null, else a link) of the card feedId or of the
     * company comId.
     */
    public static void DeleteApp(String appRegisterId, String appId, OrgAdminEntity entity, String feedId, String comId,
                                 ToonModelListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("appRegisterId", appRegisterId);
        params.put("appId", appId);
        params.put("feedId", feedId);
        params.put("comId", comId);
        params.put("listener", listener);
        AndroidRouter.open(SCHEME, HOST, "/deleteApp", params).call(null, logReject("/deleteApp"));
    }

    /**
     * Registers the store's default apps on a new organisation card.
     */
    @SuppressWarnings("unchecked")
    public static Observable<Object> AddDefaultAppForOrg(String feedId, String comId, OrgAdminEntity entity) {
        Map<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        params.put("comId", comId);
        return (Observable<Object>) AndroidRouter.open(SCHEME, HOST, "/addDefaultAppForOrg", params).getValue();
    }

    /**
     * Registers the store's default staff apps on a new staff card.
     */
    @SuppressWarnings("unchecked")
    public static Observable<Object> AddStaffDefaultApp(String feedId) {
        Map<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        return (Observable<Object>) AndroidRouter.open(SCHEME, HOST, "/addStaffDefaultApp", params).getValue();
    }

    /**
     * Opens a recommended app for the admin's organisation card.
     */
    public static void OpenAppDisplay(Activity activity, OrgAdminEntity entity, TNPGetAppInfoOutput app) {
        OpenAppInfo info = new OpenAppInfo();
        info.appId = String.valueOf(app.getAppId());
        if (entity != null) {
            info.feedId = entity.getOrgFeedId();
            info.beVisitFeedId = entity.getOrgFeedId();
            info.companyId = String.valueOf(entity.getComId());
        }
        openAppDisplay(activity, info);
    }

    /**
     * Opens a registered app of the card the settings are for.
     */
    public static void OpenAppDisplay(Activity activity, AddedAppListSetting bean, TNPGetListRegisterAppOutput app) {
        OpenAppInfo info = new OpenAppInfo();
        info.appId = String.valueOf(app.getAppId());
        info.feedId = bean.getFeedId();
        info.beVisitFeedId = bean.getCardFeedId();
        info.companyId = app.getCompanyId();
        info.aspect = "3";
        openAppDisplay(activity, info);
    }

    /**
     * Opens the app library to register more apps; it answers REQUEST_APP_LIBRARY.
     */
    public static void OpenPluginAppLibraryActivity(Activity activity, AddedAppListSetting bean) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("feedId", bean.getFeedId());
        params.put("cardFeedId", bean.getCardFeedId());
        params.put("comId", bean.getComId());
        params.put("adminAccount", bean.getAdminAccount());
        params.put("source", bean.getSource());
        params.put("requestCode", REQUEST_APP_LIBRARY);
        AndroidRouter.open(SCHEME, HOST, "/openPluginAppLibraryActivity", params).call(null, logReject("/openPluginAppLibraryActivity"));
    }

    /**
     * Opens the whole list of recommended apps of a kind of card.
     */
    public static void OpenMoreRecommendApps(Activity activity, List<TNPGetAppInfoOutput> apps, int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("apps", apps);
        params.put("type", type);
        AndroidRouter.open(SCHEME, HOST, "/openMoreRecommendApps", params).call(null, logReject("/openMoreRecommendApps"));
    }

    private static void openAppDisplay(Activity activity, OpenAppInfo info) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("info", info);
        AndroidRouter.open(SCHEME, HOST, "/openAppDisplay", params).call(null, logReject("/openAppDisplay"));
    }

    @SuppressWarnings("unchecked")
    private static void subscribe(Object observable, Action1<List<TNPGetListRegisterAppOutput>> onNext,
                                  Action1<Throwable> onError, Action0 onCompleted) {
        if (observable instanceof Observable) {
            ((Observable<List<TNPGetListRegisterAppOutput>>) observable).subscribe(onNext, onError, onCompleted);
        } else {
            onError.call(new IllegalStateException("appProvider gave no answer"));
        }
    }

    static Reject logReject(final String path) {
        return new Reject() {
            @Override
            public void call(Exception error) {
                ToonLog.log_e("AppRouter", path + ": " + error.getMessage());
            }
        };
    }
}

package com.syvero.card.router;

import android.app.Activity;

import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.router.provider.app.TNPDeleteRegisterAppInput;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPGetListToonAppInput;
import com.syvero.toon.router.provider.app.TNPRemoveRecommendByFeedIdInput;
import com.syvero.toon.router.provider.app.TNPRemoveToonAppByFeedIdInput;
import com.syvero.toon.router.provider.app.TNPRemoveToonAppByIdInput;
import com.syvero.toon.router.provider.app.TNPToonAppListOutput;
import com.syvero.toon.router.provider.app.TNPUpdateToonAppInput;

import java.util.List;

import rx.Observable;

/**
 * The card module's calls to the app module (toon://appProvider): the apps and links of a card.
 */
public class AppModuleRouter extends BaseModuleRouter {

    public AppModuleRouter() {
        super("appProvider");
    }

    /**
     * The apps and links registered on the card, of the given company (all when null) and kind.
     */
    public Observable<List<TNPGetListRegisterAppOutput>> getRegisteredAppList(String feedId, String companyId, int type) {
        return observable("/getRegisteredAppList", feedId, companyId, type);
    }

    public Observable<TNPToonAppListOutput> getListToonApp(TNPGetListToonAppInput input) {
        return observable("/getListToonApp", input);
    }

    public void deleteApp(TNPDeleteRegisterAppInput input, ToonModelListener<Object> listener) {
        call("/deleteApp", listener, input);
    }

    public Observable<Object> deleteRecommendByFeedId(TNPRemoveRecommendByFeedIdInput input) {
        return observable("/deleteRecommendByFeedId", input);
    }

    public Observable<Object> deleteToonAppByFeedId(TNPRemoveToonAppByFeedIdInput input) {
        return observable("/deleteToonAppByFeedId", input);
    }

    public Observable<Object> deleteToonAppById(TNPRemoveToonAppByIdInput input) {
        return observable("/deleteToonAppById", input);
    }

    public void openAppDisplay(Activity activity, OpenAppInfo info) {
        open("/openAppDisplay", activity, info).call();
    }

    public void enterPluginAppLibraryActivity(Activity activity, String feedId, String beVisitFeedId, String aspect, int requestCode) {
        open("/enterPluginAppLibraryActivity", activity, feedId, beVisitFeedId, aspect, requestCode).call();
    }

    public void openAddRecommendApp(Activity activity, String feedId, TNPUpdateToonAppInput app, int requestCode) {
        open("/openAddRecommendApp", activity, feedId, app, requestCode).call();
    }

    public void openNewLink(Activity activity, String feedId, String source, int useScope, int requestCode) {
        open("/openNewLink", activity, feedId, source, useScope, requestCode).call();
    }

    public void openLinkManage(Activity activity, String feedId, int useScope, TNPGetListRegisterAppOutput link,
                               int requestCode, String backTitle) {
        open("/openLinkManage", activity, feedId, useScope, link, requestCode, backTitle).call();
    }

    public void openEditLink(Activity activity, String feedId, int requestCode, int useScope, boolean isNew,
                             TNPGetListRegisterAppOutput link) {
        open("/openEditLink", activity, feedId, requestCode, useScope, isNew, link).call();
    }
}

package syvero.com.app.presenter;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.router.provider.app.TNPDeleteRegisterAppInput;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.app.TNPGetListToonAppInput;
import com.syvero.toon.router.provider.app.TNPRemoveRecommendByFeedIdInput;
import com.syvero.toon.router.provider.app.TNPRemoveToonAppByFeedIdInput;
import com.syvero.toon.router.provider.app.TNPRemoveToonAppByIdInput;
import com.syvero.toon.router.provider.app.TNPToonAppListOutput;
import com.tangxiaolv.annotations.RouterModule;
import com.tangxiaolv.annotations.RouterPath;
import com.tangxiaolv.router.interfaces.IRouter;
import syvero.com.app.model.AppModel;
import syvero.com.app.view.AppDisplayActivity;

import java.util.List;

import rx.Observable;

/**
 * The app module's provider: opens apps in the app display, and gives and removes the apps,
 * links and group chats registered on a card or group and the apps recommended on it.
 */
@RouterModule(host = "appProvider", scheme = "toon")
public class AppProvider implements IRouter {

    @RouterPath("/openAppDisplay")
    public void openAppDisplay(Activity activity, OpenAppInfo info) {
        Intent intent = new Intent(activity, AppDisplayActivity.class);
        intent.putExtra(AppDisplayActivity.OPEN_APP_INFO, info);
        activity.startActivity(intent);
    }

    /**
     * Registers the default apps on a new group; gives how many were added.
     */
    @RouterPath("/addDefaultAppForGroup")
    public Observable<Integer> addDefaultAppForGroup(String feedId) {
        return new AppModel().addDefaultAppForGroup(feedId);
    }

    @RouterPath("/getRegisteredAppList")
    public Observable<List<TNPGetListRegisterAppOutput>> getRegisteredAppList(String feedId, String companyId, int pubStatus, String appId) {
        return new AppModel().getRegisteredAppList(feedId, companyId, pubStatus, appId);
    }

    @RouterPath("/getListToonApp")
    public Observable<TNPToonAppListOutput> getListToonApp(TNPGetListToonAppInput input) {
        return new AppModel().getListToonApp(input);
    }

    @RouterPath("/deleteRegisteredApp")
    public Observable<Object> deleteRegisteredApp(TNPDeleteRegisterAppInput input) {
        return new AppModel().deleteRegisteredApp(input);
    }

    @RouterPath("/deleteToonAppById")
    public Observable<Object> deleteToonAppById(TNPRemoveToonAppByIdInput input) {
        return new AppModel().deleteToonAppById(input);
    }

    @RouterPath("/deleteToonAppByFeedId")
    public Observable<Object> deleteToonAppByFeedId(TNPRemoveToonAppByFeedIdInput input) {
        return new AppModel().deleteToonAppByFeedId(input);
    }

    @RouterPath("/deleteRecommendByFeedId")
    public Observable<Object> deleteRecommendByFeedId(TNPRemoveRecommendByFeedIdInput input) {
        return new AppModel().deleteRecommendByFeedId(input);
    }
}

package syvero.com.app.presenter;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.tangxiaolv.annotations.RouterModule;
import com.tangxiaolv.annotations.RouterPath;
import com.tangxiaolv.router.interfaces.IRouter;

import syvero.com.app.view.AppDisplayActivity;

/**
 * The app module's provider: opens apps in the app display.
 */
@RouterModule(host = "appProvider", scheme = "toon")
public class AppProvider implements IRouter {

    @RouterPath("/openAppDisplay")
    public void openAppDisplay(Activity activity, OpenAppInfo info) {
        Intent intent = new Intent(activity, AppDisplayActivity.class);
        intent.putExtra(AppDisplayActivity.OPEN_APP_INFO, info);
        activity.startActivity(intent);
    }
}

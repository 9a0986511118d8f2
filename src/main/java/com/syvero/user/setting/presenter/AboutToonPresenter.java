/*
 * Serves the About screen. Subclasses fill items through getListData. setVersionInfo writes the
 * package's version name to the view, and each open method points the app display at a page under
 * PAGES through openPage. The view is held as IBaseView but cast to AboutToonContract.View for the
 * version and to Activity for pages, so it must be both.
 */
package com.syvero.user.setting.presenter;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.user.common.tnp.TNPUserCommonSettingItem;
import com.syvero.user.setting.contract.AboutToonContract;

import java.util.ArrayList;
import java.util.List;

import syvero.com.app.router.AppModuleRouter;
import syvero.com.user.R;

/**
 * The About screen's presenter: a version of the app gives the rows (getListData); the pages they
 * lead to open in the app display, and the build's version goes to the footer.
 */
public abstract class AboutToonPresenter implements AboutToonContract.Presenter {
    private static final String PAGES = "https://t.cardshare.example/toon/";

    protected List<TNPUserCommonSettingItem> items = new ArrayList<>();
    protected IBaseView mView;

    public AboutToonPresenter(IBaseView view) {
        mView = view;
    }

    @Override
    public void setVersionInfo() {
        PackageInfo info = AppContextUtils.getPackageInfo(mView.getContext());
        // A missing package info or version name gives an empty text. Otherwise the name is put
        // into the user_version format string.
        String version = info == null ? null : info.versionName;
        ((AboutToonContract.View) mView).setBuildVersion(TextUtils.isEmpty(version) ? ""
                : mView.getContext().getString(R.string.user_version, version));
    }

    @Override
    public void openNewFunctionIntroduction() {
        openPage(PAGES + "introduction.html");
    }

    @Override
    public void openUserProtocolToon() {
        openPage(PAGES + "agreement.html");
    }

    @Override
    public void openServiceUserProtocolToon() {
        openPage(PAGES + "service.html");
    }

    private void openPage(String url) {
        OpenAppInfo info = new OpenAppInfo();
        info.url = url;
        // Only url is set on the OpenAppInfo; its other fields keep their defaults.
        AppModuleRouter.openAppDisplayForApp((Activity) mView.getContext(), info);
    }

    @Override
    public void onDestroyPresenter() {
        // Every method here reads mView, so none of them may be called after this.
        mView = null;
    }
}

/*
 * Opens the banner fragment's launcher URL through the app provider when clicked, and does nothing
 * if no URL is set. Every path through onClick pairs the trace enter call with exactly one exit
 * call, so the early return has to call exit itself.
 */
package com.syvero.toon.home.common.widget.channe;

import android.text.TextUtils;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.toon.router.provider.app.OpenAppInfo;

import syvero.com.app.presenter.AppProvider;

@NBSInstrumented
class AppLaunchClickListener implements View.OnClickListener{
    final CommBannerFragment fragment;
    AppLaunchClickListener(CommBannerFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The URL is read from the fragment at click time, so a value assigned after this listener
        // was created still applies.
        if(TextUtils.isEmpty(fragment.launcherUrl)) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        OpenAppInfo appInfo = new OpenAppInfo();
        appInfo.url = fragment.launcherUrl;
        appInfo.visitType = 1;
        AppProvider appProvider = new AppProvider();
        appProvider.openAppDisplay(fragment.getActivity(), appInfo);
        NBSEventTraceEngine.onClickEventExit();
    }
}

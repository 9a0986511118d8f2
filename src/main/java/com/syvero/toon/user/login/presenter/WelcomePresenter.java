/*
 * Runs startup work for the welcome screen: starts analytics and test agents, loads hot-fix
 * patches and updates first-launch flags.
 */
package com.syvero.toon.user.login.presenter;

import com.syvero.hotfix.core.HotFix;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.user.login.contract.WelcomeContract;
import com.tangxiaolv.router.AndroidRouter;
import com.testin.agent.TestinAgent;
import com.umeng.analytics.MobclickAgent;

public class WelcomePresenter implements WelcomeContract.Presenter {

    public WelcomePresenter() {
    }

    @Override
    public void loadData(boolean isAutoLogin) {
        // Both agents are started with the global app context, not the screen's.
        initThirdParty();
        // Patch loading runs directly and then through the router's hotfixProvider path.
        HotFix.loadPatch();
        AndroidRouter.open("toon", "hotfixProvider", "/loadPatch").call();

        // On first start the splash flag is set to false once, so a later check of it reads false.
        if (SharedPreferencesUtil.getInstance().isFirstStart()) {
            if (SharedPreferencesUtil.getInstance().isFirstSplashDisplay()) {
                SharedPreferencesUtil.getInstance().putIsFirstSplashDisplay(false);
            }
        }
    }

    private void initThirdParty() {
        MobclickAgent.updateOnlineConfig(AppContextUtils.getAppContext());
        TestinAgent.init(AppContextUtils.getAppContext());
    }

    /**
     * Holds no resources, so there is nothing to release.
     */
    @Override
    public void onDestroyPresenter() {

    }
}

/*
 * Pairs the welcome screen's presenter, which loads startup data, with its view, which triggers
 * login.
 */
package com.syvero.toon.user.login.contract;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

public interface WelcomeContract {
    interface Presenter extends IBasePresenter {
        void loadData(boolean isAutoLogin);
    }

    interface View extends IBaseView<Presenter> {
        void login();
    }
}

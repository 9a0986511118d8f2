package com.syvero.user.setting.contract;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.user.common.tnp.TNPUserCommonSettingItem;

import java.util.List;

/**
 * The About screen: its rows (new functions, the user and service agreements) and the build's
 * version.
 */
public interface AboutToonContract {

    interface View extends IBaseView<Presenter> {

        void setBuildVersion(String version);

        /**
         * A row chosen, by its id.
         */
        void onItemClick(int id);
    }

    interface Presenter extends IBasePresenter {

        List<TNPUserCommonSettingItem> getListData();

        void setVersionInfo();

        void openNewFunctionIntroduction();

        void openUserProtocolToon();

        void openServiceUserProtocolToon();
    }
}

/*
 * Pairs the settings page with its presenter: initData loads the data, and the view then gets
 * either showListData or showEmptyView.
 */
package com.syvero.doorguard.manager.contract;

import com.syvero.doorguard.user.bean.TNPDoorGuardAdminCommunityResult;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

/**
 * 门禁设置页：列出当前用户管理的小区，不是管理员时显示空页面
 */
public interface DoorGuardSettingActivityContract {
    interface Presenter extends IBasePresenter {
        void initData();
    }

    interface View extends IBaseExtraView {
        void showListData(List<TNPDoorGuardAdminCommunityResult> data);

        void showEmptyView();
    }
}

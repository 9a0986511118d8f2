/*
 * Pairs the unlock-history list with its presenter. The presenter loads the first page on
 * getHistory or pull-down and the next page on pull-up. It reports each outcome to the view with a
 * flag that says which kind of load it answers.
 */
package com.syvero.doorguard.user.contract;

import com.syvero.doorguard.user.bean.TNPDoorGuardDownloadHistoryResult;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

/**
 * 开门记录：下拉刷新从第一页取，上拉加载下一页
 */
public interface DoorGuardUnlockHistoryFragmentContract {
    interface Presenter extends IBasePresenter {
        void getHistory();

        void onPullDownToRefresh();

        void onPullUpToRefresh();
    }

    interface View extends IBaseExtraView<Presenter> {
        void onLoadSuccess(List<TNPDoorGuardDownloadHistoryResult> list, boolean isLoadMore);

        void onLoadFail(boolean isLoadMore);
    }
}

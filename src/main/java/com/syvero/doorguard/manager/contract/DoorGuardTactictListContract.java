/*
 * Contract for the tactic and lock lists of one community, each fetched by feedId.
 */
package com.syvero.doorguard.manager.contract;

import com.syvero.doorguard.manager.bean.TNPBeaconAdminLockListResult;
import com.syvero.doorguard.manager.bean.TNPBeaconAdminTacticsListItemResult;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

/**
 * 小区的门卡策略与门锁列表，失败时回传错误码
 */
public interface DoorGuardTactictListContract {
    /**
     * getNetData and getNetDataLockList are separate requests, each answered through its own pair
     * of success and fail methods on the view.
     */
    interface Presenter extends IBasePresenter {
        void setView(View view);

        void getNetData(String feedId);

        void getNetDataLockList(String feedId);
    }

    interface View extends IBaseExtraView<Presenter> {
        /**
         * A successful tactic request ends in one of two calls, chosen by whether data came back.
         */
        void onGetNetDataSuccessWithData(List<TNPBeaconAdminTacticsListItemResult> data);

        void onGetNetDataSuccessWithoutData();

        void onGetNetDataFail(int code);

        void ongetNetDataLockListSuccess(TNPBeaconAdminLockListResult data);

        void ongetNetDataLockListFail(int code);
    }
}

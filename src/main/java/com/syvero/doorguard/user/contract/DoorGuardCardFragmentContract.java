/*
 * Declares the card fragment's presenter and view: the presenter loads card info and opens the
 * dispatch, authorization or detail screens, while the view receives load results, reports the
 * selected card and the entrance type, and handles adapter row taps itself.
 */
package com.syvero.doorguard.user.contract;

import com.syvero.doorguard.user.adapter.DoorGuardCardAdapter;
import com.syvero.doorguard.user.bean.TNPDoorGuardCardListResult;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

public interface DoorGuardCardFragmentContract {
    interface Presenter extends IBasePresenter {

        void getCardInfo();

        void toDispatchOrAuthorityCard();

        void toShowCardDetail();
    }

    interface View extends IBaseExtraView, DoorGuardCardAdapter.ItemCallBack {
        //加载成功
        void  onLoadSuccess(List<TNPDoorGuardCardListResult> result);

        //加载失败
        void onLoadFail();

        //获取当前选择的卡类
        TNPDoorGuardCardListResult getSelectCardInfo();

        //获取当前进入门禁的方式
        int getEntranceType();
    }
}

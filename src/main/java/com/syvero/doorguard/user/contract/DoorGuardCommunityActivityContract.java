/*
 * Pairs a presenter that loads data with a view that is handed the community adapter to display
 * it.
 */
package com.syvero.doorguard.user.contract;

import com.syvero.doorguard.user.adapter.DoorGuardCommunityAdapter;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

public interface DoorGuardCommunityActivityContract {
    interface Present extends IBasePresenter {
        //加载数据
        void initData();
    }

    interface View extends IBaseExtraView{
        void setAdapter(DoorGuardCommunityAdapter adapter);
    }
}

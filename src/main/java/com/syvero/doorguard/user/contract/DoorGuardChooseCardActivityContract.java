/*
 * Pairs the choose-card screen with its presenter. The view asks for cards of one type, and the
 * presenter answers with the cards plus a list of checked flags in the same order. Row taps go
 * back to the presenter along with the next screen and its JSON data.
 */
package com.syvero.doorguard.user.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

/**
 * 选择名片页：按类型列出我的名片，单选后返回或进入下一页
 */
public interface DoorGuardChooseCardActivityContract {
    interface Presenter extends IBasePresenter {
        void initData(String cardType);

        void onItemClick(int position, boolean isCreated, String nextActivity, String intentJson, int code);
    }

    interface View extends IBaseExtraView<Presenter> {
        void updateData(List<TNPFeed> feeds, List<Boolean> chooseList);

        String getCurrentFeedId();
    }
}

package com.syvero.toon.business.basicmodule.card.contract;

import android.content.Context;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

/**
 * The screen of cards recommended to me as friends, a page at a time, each to open or to exchange
 * cards with.
 */
public interface CardRecommendFriendsFromMessageContract {

    interface View extends IBaseExtraView<Presenter> {
        void showListData(List<TNPFeed> feeds, int type);

        void showEmptyView();

        /**
         * Shows my card chosen to recommend for.
         */
        void showRightIcon(TNPFeed feed);

        void setSubtitle(String subtitle);

        void showToast(String toast);

        Context getContext();
    }

    interface Presenter extends IBasePresenter<View> {
        void loadData();

        void loadRightIcon(String feedId);

        void changePanelAvatar(android.view.View v);

        void changeLot();

        void openCardFrame(String toFeedId);

        void openExchange(String toFeedId);

        void filterSubtitle(String subtitle);
    }

    interface Model {
    }
}

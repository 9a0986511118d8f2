/*
 * Describes the group search results screen. The Presenter runs a search, opens a result by
 * position and serves pull-down and pull-up gestures. The View shows results, recommendations or
 * an empty state and can hide the list.
 */
package com.syvero.toon.business.basicmodule.group.contract;

import android.widget.ListView;

import com.syvero.toon.business.basicmodule.group.bean.TNPSearchSnapshot;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshBase;

import java.util.List;

public interface GroupFindSearchContract {

    interface Presenter extends IBasePresenter<View> {

        /**
         * The search uses the location and the entered text for objects of the type; later pages
         * come with pull-up.
         */
        void loadData(String latLng, String searchContent, String type);

        /**
         * Takes only a position, so the Presenter must keep the list it last loaded to map the
         * position to a group.
         */
        void openGroupFrame(int position);

        void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView);

    }

    interface View extends IBaseExtraView<Presenter> {

        void showFindGroupView(List<TNPSearchSnapshot> searchGroupList, List<Object> searchGroupList1);

        void isShowSearchNoDataView(boolean isShowNoData);

        void showRecommendGroupView(List<Object> recommendGroupList);

        void isShowPullToRefreshListView(boolean show);

    }

}

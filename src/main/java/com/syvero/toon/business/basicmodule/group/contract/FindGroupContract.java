/*
 * Sets out the group discovery screen. The Presenter loads searched groups by option, the location
 * and default recommendations, and routes list clicks and pull-down and pull-up gestures. The View
 * shows search snapshots, recommended feeds or an empty state, and can hide the pull-to-refresh
 * list. The Model offers the member count and the default recommendations each as an rx Observable
 * and as a ToonModelListener callback, so a caller picks either style for the same input.
 */
package com.syvero.toon.business.basicmodule.group.contract;

import android.widget.AdapterView;
import android.widget.ListView;

import com.syvero.toon.business.basicmodule.group.bean.TNPGetDefaultGroupRecommendInputForm;
import com.syvero.toon.business.basicmodule.group.bean.TNPGetDefaultGroupRecommendResult;
import com.syvero.toon.business.basicmodule.group.bean.TNPSearchSnapshot;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshBase;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.group.TNPGetGroupMemberCountInput;
import com.syvero.toon.router.provider.group.TNPGetGroupMemberCountOutput;

import java.util.List;

import rx.Observable;

public interface FindGroupContract {
    interface View extends IBaseExtraView<Presenter> {
        void setNoDataView(boolean isShowNoData);

        void setFindGroupView(List<TNPSearchSnapshot> searchGroupList);

        void setRecommendGroupView(List<TNPFeed> defaultGroupList);

        void setNoRecommendView();

        void isShowPullToRefreshListView(boolean show);
    }

    interface Presenter extends IBasePresenter {
        void getGroupList(int option);

        void getLocation();

        /**
         * The boolean tells a reload apart from a first load of the default recommendations.
         */
        void getDefaultGroupList(boolean isReFresh);

        /**
         * Returns a list typed as Object, so its items can be of more than one class.
         */
        List<Object> getBeanList();

        void onSearchViewClick();

        void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id);

        void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView);
    }

    interface Model {
        /**
         * 获取群聊人数（取群详情中人数）
         */
        Observable<TNPGetGroupMemberCountOutput> getGroupMemberCount(TNPGetGroupMemberCountInput inputForm);

        /**
         * Callback form of the call above: the same input, with the result passed to the listener
         * instead of returned as an Observable.
         */
        void getGroupMemberCount(TNPGetGroupMemberCountInput inputForm, ToonModelListener<TNPGetGroupMemberCountOutput> listener);

        Observable<List<TNPGetDefaultGroupRecommendResult>> getListDefaultRecommendedGroup(TNPGetDefaultGroupRecommendInputForm inputForm);

        /**
         * Callback form of the recommendation call above, taking the same input form.
         */
        void getListDefaultRecommendedGroup(TNPGetDefaultGroupRecommendInputForm inputForm, ToonModelListener<List<TNPGetDefaultGroupRecommendResult>> listener);
    }
}

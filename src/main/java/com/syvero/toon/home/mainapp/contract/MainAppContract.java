/*
 * Splits the news list screen into view, presenter and model interfaces. The model exposes the
 * list request as an rx Observable, and the presenter declares entry points for loading, pull-up,
 * pull-down, results and item clicks. The view receives data, loading-dialog, empty-state and
 * refresh-completion calls.
 */
package com.syvero.toon.home.mainapp.contract;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.home.common.bean.NewsReleaseReq;
import com.syvero.toon.home.mainapp.bean.NewsRelease;
import com.syvero.toon.home.mainapp.listener.OnNewsItemClickListener;

import java.util.LinkedList;
import java.util.List;

import rx.Observable;

public interface MainAppContract {
    interface View extends IBaseExtraView<Presenter> {

        void updateOnlyData(List<NewsRelease> list);//上拉刷新更新数据
        void updateList(LinkedList<NewsRelease> list);//下拉刷新填入数据

        void setListView();

        void onPullUpCompleted();

        void onPullDownCompleted();

        void dismissLoading();

        void showLoadDialog();

        void dismissLoadDialog();

        void hideEmptyView();

        void showEmtpyView();

        Activity getCurrentActivity();

        /**
         * Lets the presenter read the list the screen currently holds.
         */
        LinkedList<NewsRelease> getListData();

        /**
         * Asks the view to redraw its list after the presenter has changed the data in place.
         */
        void notifyDataSetChanged();

    }

    interface Presenter extends IBasePresenter {

        void initData(boolean isRefresh);

        void getPullUpList();

        void pullDownList();

        OnNewsItemClickListener getListener();

        void onActivityResult(int requestCode, int resultCode, Intent data);

        /**
         * H5列表item的点击listener
         */
        void onItemClick(android.view.View view, int position, NewsRelease newsRelease);
    }

    interface Model {
        Observable<LinkedList<NewsRelease>> getList(NewsReleaseReq bean);
    }
}

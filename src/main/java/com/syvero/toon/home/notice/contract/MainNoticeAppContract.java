/*
 * Declares the view, presenter and model roles for one notice list page. The model returns notices
 * for a NewsNoticeReleaseReq as an RxJava Observable. The presenter drives pull-down and pull-up
 * loading and handles item clicks, then passes results to the view. The view ends each load
 * through onPullDownCompleted or onPullUpCompleted.
 */
package com.syvero.toon.home.notice.contract;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.home.notice.bean.NewsNoticeRelease;
import com.syvero.toon.home.notice.bean.NewsNoticeReleaseReq;
import com.syvero.toon.home.notice.listener.OnNoticeItemClickListener;

import java.util.LinkedList;
import java.util.List;

import rx.Observable;

public interface MainNoticeAppContract {
    interface  View extends IBaseExtraView<Presenter>{
        void setListView();
        void notifyDataSetChanged();
        Activity getCurrentActivity();
        void onPullDownCompleted();
        void onPullUpCompleted();
        void showLoadDialog();
        void dismissLoadDialog();
        LinkedList<NewsNoticeRelease> getListData();
        void updateList(LinkedList<NewsNoticeRelease> list);
        void updateOnlyData(List<NewsNoticeRelease> list);
        void hideEmptyView();
        void showEmtpyView();
    }
    interface  Presenter extends IBasePresenter {
        void pullDownList();

        void getPullUpList();

        void onActivityResult(int requestCode, int resultCode, Intent data);

        OnNoticeItemClickListener getListener();

        /**
         * This receives the clicked row's view, its adapter position and its item.
         */
        void onItemClick(android.view.View view, int position, NewsNoticeRelease bean);

        void initData(boolean isAll);
    }
    interface Model{
        Observable<LinkedList<NewsNoticeRelease>> getList(NewsNoticeReleaseReq req);
    }
}

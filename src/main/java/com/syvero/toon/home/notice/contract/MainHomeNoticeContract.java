/*
 * Declares the view, presenter and model roles for the notice home screen of tabbed notice pages.
 * The model supplies tab definitions as an RxJava Observable. The presenter turns them into
 * fragments through createCardFragments, and the view receives those fragments in setupViewPager.
 */
package com.syvero.toon.home.notice.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.code.callback.UserCodeCallback;
import com.syvero.toon.home.common.bean.NoticeTab;
import com.syvero.toon.home.notice.view.fragment.MainNoticeAppFragment;

import java.util.List;

import rx.Observable;

public interface MainHomeNoticeContract {
    interface View extends IBaseExtraView<Presenter> {
        void setupViewPager(List<MainNoticeAppFragment> list);
        void setEnterNewsClickable(boolean b);
        void showEmptyView();
        void HideEmptyView();

    }
    interface Presenter extends IBasePresenter {

        void toH5(String currentUserFeedId, String url);
        void getNewsCode();
        void getTabs();
        void createCardFragments(List<NoticeTab> tabsList);
        void getTabsFromNet();

    }
    interface  Model {
        Observable<List<NoticeTab>>  getTabsFragments();
        void getCode(String myFeedId, String friendFeedId, UserCodeCallback defaultCallback);
    }
}

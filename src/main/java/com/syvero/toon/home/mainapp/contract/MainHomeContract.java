/*
 * Splits the home screen that hosts the channel tabs into view, presenter and model interfaces.
 * The model returns rx Observables for saving channels, the feed-id check and the channel list;
 * getCode instead reports through a UserCodeCallback. The view receives the selected channels with
 * their fragments, the selected and unselected tabs, and empty-state calls.
 */
package com.syvero.toon.home.mainapp.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.code.callback.UserCodeCallback;
import com.syvero.toon.home.common.bean.ChannelList;
import com.syvero.toon.home.common.bean.SaveChannels;
import com.syvero.toon.home.common.widget.channe.Channel;
import com.syvero.toon.home.mainapp.view.fragment.MainAppFragment;

import java.util.List;

import rx.Observable;

public interface MainHomeContract {
    interface View extends IBaseExtraView<Presenter> {
        void setupViewPager(List<Channel> selectedChannels, List<MainAppFragment> fragments);
        void setNoticeEnterHide(boolean hideMeetingEnter);

        void setTabs(List<Channel> selectedTabs, List<Channel> unSelectedTabs);

        void showEmptyView();
        void HideEmptyView();

        void dismissLoading();
    }

    interface Presenter extends IBasePresenter {

        /**
         * 创建卡片
         */
        void createCardFragments(ChannelList channelList);

        /**
         * 保存channel内容
         */
        void saveChannels(List<Channel> addTabs, List<Channel> delTabs);

        void getFeedIdEnable();

        /**
         * 获取card list
         */
        void getTabsFromNet();

        String getFeedId();

        /**
         * H5界面跳转
         */
        void toH5(String url, String title);
    }

    interface Model{
        /**
         * Takes tab ids as strings while the presenter's saveChannels takes Channel objects, so
         * callers must map Channel lists to strings first.
         */
        Observable<SaveChannels> saveChannels(List<String> addTabs, List<String> delTabs);
        Observable<String> getFeedIdEnable();
        Observable<ChannelList> getChannelFragments();
        void getCode(String type, String feedId, UserCodeCallback callback);
    }
}

package com.syvero.toon.business.frame.contract;

import android.content.Intent;
import android.widget.AdapterView;

import com.syvero.toon.business.frame.interfaces.FrameOperatePopupWindowListener;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.ui.view.SelectTwoPopupWindow;

import java.util.List;

/**
 * Pairs the presenter and view of the card operation screen. Methods added to either interface
 * must be implemented by every class that implements it.
 */
public interface FrameOperateContract {
    /**
     * loadData reads the cache first and calls the interface only on failure. dealBackData takes
     * the request code, result code and intent returned from an event screen.
     */
    interface Presenter extends IBasePresenter {
        /**
         * 订阅
         */
        void registerSubscription();

        /**
         * 从缓存中获取数据，失败再调用接口获取
         */
        void loadData();


        /**
         * 是否展示黑名单入口
         *
         * @param b
         */
        void dealBlackList(boolean b);

        /**
         * 其他好友关系  做不同的对于逻辑判定
         */
        void dealBackButton();

        /**
         * 删除好友
         */
        void deleteFriend();

        /**
         * 处理从事件界面返回的数据
         *
         * @param requestCode
         * @param resultCode
         * @param data
         */
        void dealBackData(int requestCode, int resultCode, Intent data);

        /**
         * 删除或者退出群
         */
        void deleteOrQuit();

        /**
         * 退群
         */
        void quitJoinGroup();

        /**
         * 存储电话获取到的名片
         */
        void savePhone(android.view.View phoneView);

        /**
         * 第一个listview的监听器
         *
         * @param parent
         * @param view
         * @param position
         */
        void firstListViewListener(AdapterView<?> parent, android.view.View view, int
                position);

        /**
         * 第二个listview的点击监听器
         *
         * @param parent
         * @param position
         */
        void secondListViewListener(AdapterView<?> parent, int
                position);

        /**
         * 举报
         */
        void openReport();

    }

    interface View extends IBaseExtraView {
        /**
         * 设置备注名字
         *
         * @param remarkName
         */
        void setRemarkName(String remarkName);

        /**
         * 显示好友关系界面
         *
         * @param friendFeed      好友信息
         * @param strangerFeeds   陌生人信息
         * @param userInfoProfile 系统配置信息
         * @param type            扩展字段
         */
        void showCardFriendView(List<String> friendFeed, List<String> strangerFeeds,
                                String userInfoProfile, int type);

        /**
         * 显示群聊好友关系界面
         *
         * @param friendFeed 好友feedId
         */
        void showGroupFriendView(List<String> friendFeed);

        /**
         * 显示群聊陌生人关系界面
         *
         * @param strangerFeeds 陌生人feedId
         */
        void showGroupStrangerView(List<String> strangerFeeds);

        /**
         * 显示名片陌生人界面
         *
         * @param strangerFeedIdIcon 陌生人金刚圈
         */
        void showCardStrangerView(List<String> strangerFeedIdIcon);

        /**
         * 是否显示黑名单
         *
         * @param isBlack
         */
        void isShowBlackList(boolean isBlack);

        /**
         * 显示带有两个按钮选项的弹窗
         *
         * @param firstText   第一个选项的文字
         * @param firstColor  第一个选项的文字颜色
         * @param secondText  第二个选项的文字
         * @param secondColor 第二个选项的文字颜色
         * @param Listener
         */
        void showTwoButtonPopupWindow(String firstText, int firstColor, String secondText, int secondColor,
                                      SelectTwoPopupWindow.OnSelectTwoListener Listener);

        /**
         * 显示带有两个按钮选项的弹窗
         *
         * @param firstTextResId   第一个选项（提示）的文字
         * @param firstColorResId  第一个选项的颜色
         * @param secondTextResId  第二个选项（操作）的文字
         * @param secondColorResId 第二个选项的颜色
         * @param listener
         */
        void showTwoButtonPopupWindow(int firstTextResId, int firstColorResId, int secondTextResId, int secondColorResId
                , FrameOperatePopupWindowListener listener);


        /**
         * 展示关注状态
         *
         * @param msg
         */
        void showAttentionStatus(boolean msg);

        /**
         * 展示收藏状态
         *
         * @param msg
         */
        void showCollectStatus(String msg);

        /**
         * 展示推荐关注状态
         *
         * @param msg
         */
        void showRecommendStatus(String msg);

        /**
         * 展示黑名单状态
         *
         * @param msg
         */
        void showBlackListStatus(boolean msg);
    }
}

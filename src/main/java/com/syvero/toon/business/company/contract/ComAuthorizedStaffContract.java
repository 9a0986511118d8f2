/*
 * Defines the view and presenter pair for a screen that lists staff as TNPFeed items and tracks
 * which rows are checked. View is bound to IBaseComView with this Presenter, and Presenter is
 * bound to IBaseComPresenter with this View, so each side is typed against the other. The view
 * receives a list, a count as a string and a position-to-checked map, and the presenter returns
 * the checked feeds through getTnpFeed.
 */
package com.syvero.toon.business.company.contract;

import android.widget.AdapterView;

import com.syvero.toon.business.company.contract.mvpextension.IBaseComPresenter;
import com.syvero.toon.business.company.contract.mvpextension.IBaseComView;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;
import java.util.Map;

public interface ComAuthorizedStaffContract {
    /**
     * Because this type is named View, it shadows android.view.View inside the contract, which is
     * why the Presenter signatures spell out android.view.View in full.
     */
    interface View extends IBaseComView<Presenter> {

        /**
         * 传递员工数据,并setDataChange()
         *
         * @param staffEntities 员工数据
         */
        void setData(List<TNPFeed> staffEntities);

        /**
         * 设置员工数量
         *
         * @param num 员工数量
         */
        void setStaffSize(String num);

        /**
         * 通过ListView的CheckedItemPositions设置员工选中标识
         *
         * @param checkedItem 选中标识
         */
        void showCheckedItem(Map<Integer, Boolean> checkedItem);

        /**
         * 显示员工卡片子标题
         *
         * @param staffTitle 员工卡片子标题
         */
        void showItemSubTitle(String staffTitle);

        void showListEdit(boolean isEdit);

    }

    interface Model {

    }


    /**
     * deleteMapCheckedValue has the same four parameters as
     * AdapterView.OnItemClickListener.onItemClick, so a list click can be forwarded to it
     * unchanged.
     */
    interface Presenter extends IBaseComPresenter<View> {
        /**
         * 传递已有员工的feedId并进入授权员工页面
         */
        void openSelectAuthStaffView();

        /**
         * 删除取消选中时数据
         *
         * @param position ListView位置
         */
        void deleteMapCheckedValue(AdapterView<?> parent, android.view.View view, int position, long id);

        /**
         * 获取已选中员工数据
         *
         * @return 选中员工列表
         */
        List<TNPFeed> getTnpFeed();

        /**
         * 返回并刷新数据
         */
        void backEditRefresh();
    }
}

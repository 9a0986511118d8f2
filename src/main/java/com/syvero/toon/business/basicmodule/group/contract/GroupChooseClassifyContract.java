/*
 * Defines category selection. The Presenter loads categories, reacts to a tap with the tapped
 * view, its TNPSubscribeCategory and an Intent, confirms with clickSure and handles Activity
 * results. The View lists categories, exposes its Activity and reports the selected category as a
 * String; it extends IBaseView, not IBaseExtraView, and the Model declares nothing.
 */
package com.syvero.toon.business.basicmodule.group.contract;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.router.provider.group.TNPSubscribeCategory;

import java.util.List;

public interface GroupChooseClassifyContract {

    interface Presenter extends IBasePresenter<View>{

        void initData();

        void clickItem(android.view.View v,TNPSubscribeCategory subscribeCategory,Intent intent);

        void clickSure(Intent intent);

        void onActivityResult(int requestCode, int resultCode, Intent data);

    }

    interface View extends IBaseView<Presenter>{

        Activity getActivity();

        void setDataList(List<TNPSubscribeCategory> lsCategory);

        String getSelectedCategory();


    }

    interface Model{

    }

}

/*
 * Joins the parts of the screen that fills in a new group before it is created. The View takes the
 * name, avatar, background, description, category, join mode, location type, number and member
 * feeds, mostly as strings. The Presenter handles camera and gallery clicks for the head and the
 * background separately, plus join-type, location and add-member clicks and Activity results. The
 * Model turns a TNPCreateGroupInputForm into an rx Observable of TNPCreateGroupOutputForm.
 */
package com.syvero.toon.business.basicmodule.group.contract;

import android.content.Intent;

import com.syvero.toon.business.basicmodule.group.bean.TNPCreateGroupInputForm;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.group.TNPCreateGroupOutputForm;

import java.util.List;

import rx.Observable;

public interface CreateGroupPrefectContract {

    interface View extends IBaseExtraView<Presenter> {
        void setGroupName(String name);

        void setGroupAvatar(String path);

        void showBackgroundImage(String url);

        void setGroupDesc(String desc);

        void setGroupSort(String category);

        void setJoinModel(String joinModel);

        void setLocationType(String type);

        void showGroupMembers(List<TNPFeed> feeds);

        void showGroupNumber(String number);

        void showToast(String text);

        void showPromptWindow(String text);

    }

    interface Presenter extends IBasePresenter {
        void getMemberFeed();

        void onBackPressed();

        void onRightButtonClick();

        void onTakePhotoForBackGroundClick();

        void onTakePhotoForHeadClick();

        void onChoosePhotoForBackGroundClick();

        void onChoosePhotoForHeadClick();

        void onJoinTypeClick();

        void onLocationTypeClick();

        void onAddMemberClick();

        /**
         * Takes the raw Activity result triple, so the Presenter, not the View, decides what each
         * returned Intent means.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    interface Model {
        Observable<TNPCreateGroupOutputForm> createGroup(TNPCreateGroupInputForm inputForm);
    }
}

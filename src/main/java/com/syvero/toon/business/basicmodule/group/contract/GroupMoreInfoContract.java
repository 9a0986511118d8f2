/*
 * Splits the group profile into a view, a presenter and a model. The view takes each profile value
 * through its own setter, and the presenter turns taps into actions. The model offers two RxJava
 * Observable calls, one to fetch groups and one to update a group, so their results arrive
 * asynchronously to a subscriber.
 */
package com.syvero.toon.business.basicmodule.group.contract;

import android.content.Intent;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.router.provider.group.TNPCreateGroupOutputForm;
import com.syvero.toon.router.provider.group.TNPGetListGroupInputForm;
import com.syvero.toon.router.provider.group.TNPGroupOutput;
import com.syvero.toon.router.provider.group.TNPUpdateGroupInputForm;

import rx.Observable;

/**
 * A group's profile: avatar, background, name, number, description, location, creation date and
 * category labels; the background can be changed from here.
 */
public interface GroupMoreInfoContract {
    interface View extends IBaseExtraView<Presenter> {
        void setGroupAvatar(String avatarId);

        /**
         * Takes the group type together with the background URL, so the background can be shown
         * differently for each type.
         */
        void setGroupBackGround(String groupType, String backgroundUrl);

        void setGroupName(String name);

        void setGroupSubTitle(String subTitle);

        void isShowGroupDesc(boolean isShow);

        void setGroupNo(String groupNo);

        void setGroupDesc(String desc);

        void showGroupLocation(String location);

        void setGroupCreateDate(String date);

        void isShowGroupLabel(boolean isShow);

        void showSortValue(String[] labels);

        /**
         * Takes a drawable resource id, a text key, and a width and height for the empty-state
         * image.
         */
        void showNoDataView(int drawableId, String textKey, int width, int height);

        void showPromptWindow(String text);
    }

    interface Presenter extends IBasePresenter {
        void getLocalInfo();

        void getGroupInfo();

        void onRightButtonClick();

        void onQrcodeClick();

        /**
         * android.view.View is written in full because View on its own here names the contract's
         * nested View interface.
         */
        void onHeadImageClick(android.view.View v);

        void onHeadClick(android.view.View v);

        void onTakePhotoForBackGroundClick();

        void onChoosePhotoForBackGroundClick();

        void onBackClick();

        /**
         * Forwarded from the host's onActivityResult; requestCode and resultCode keep their
         * Android meanings.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    interface Model {
        Observable<TNPGroupOutput> getListGroup(TNPGetListGroupInputForm inputForm);

        Observable<TNPCreateGroupOutputForm> updateGroup(TNPUpdateGroupInputForm inputForm);
    }
}

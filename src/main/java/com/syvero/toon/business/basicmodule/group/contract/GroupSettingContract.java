/*
 * Splits group settings into a view, a presenter and a model. The view receives each setting
 * through its show and set methods and reports the public switch through getPublicChecked. The
 * presenter loads the info, the rank, the apps, links and chats, and the recommended apps, and it
 * handles taps and deletions on list items by position. The model fetches and updates groups as
 * RxJava Observables.
 */
package com.syvero.toon.business.basicmodule.group.contract;

import android.content.Intent;
import android.widget.AdapterView;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.group.TNPCreateGroupOutputForm;
import com.syvero.toon.router.provider.group.TNPGetListGroupInputForm;
import com.syvero.toon.router.provider.group.TNPGroupOutput;
import com.syvero.toon.router.provider.group.TNPUpdateGroupInputForm;

import java.util.ArrayList;

import rx.Observable;

/**
 * A group's settings: its basic info, join mode, members-public switch, and the group's apps,
 * links and group chats, each list ending in an "add" entry.
 */
public interface GroupSettingContract {
    interface View extends IBaseExtraView<Presenter> {
        void showAvatar(String avatarUrl);

        void showGroupName(String name);

        void showGroupIntroduction(String introduction);

        void showGroupRank(String rank);

        void showToast(String toast);

        void setPublicOut(boolean checked);

        void setJoinModel(String joinModel);

        void isMembersOpen(boolean isOpen);

        /**
         * Returns the switch's current state, so the presenter reads it from the view instead of
         * tracking it.
         */
        boolean getPublicChecked();

        void showAppData(ArrayList<TNPGetListRegisterAppOutput> appBean, boolean isAdd);

        void showLinkData(ArrayList<TNPGetListRegisterAppOutput> linkBean);

        void showGroupChatData(ArrayList<TNPGetListRegisterAppOutput> chatBean);

        void showNoDataView(int drawableId, String textKey, int width, int height);
    }

    interface Presenter extends IBasePresenter {
        void getGroupSettingInfoData();

        void getGroupRank();

        void getGroupSettingAppAndLinkData();

        void getRecommendApp();

        void onRightButtonClick();

        void onInfoClick();

        void onJoinTypeClick();

        void onInviteMembersClick();

        void onPublicOutClick();

        /**
         * List callbacks pass the AdapterView and a position, so the presenter reads the item from
         * the adapter. Because each list ends in its add entry, the last position is that entry
         * and not a registration.
         */
        void onGroupChatClick(AdapterView<?> parent, int position);

        void onOtherSettingClick();

        /**
         * Forwarded from the host's onActivityResult.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);

        void onBackPressed();

        void dealAppData(AdapterView<?> parent, int position);

        void dealLinkData(AdapterView<?> parent, int position);

        void deleteGroupChat(AdapterView<?> parent, int position);

        void deleteGroupLink(AdapterView<?> parent, int position);

        void deleteGroupApp(AdapterView<?> parent, int position);
    }

    interface Model {
        /**
         * Offers the same two calls as the profile contract's Model, both returning RxJava
         * Observables.
         */
        Observable<TNPGroupOutput> getListGroup(TNPGetListGroupInputForm inputForm);

        Observable<TNPCreateGroupOutputForm> updateGroup(TNPUpdateGroupInputForm inputForm);
    }
}

/*
 * Splits the basic-info editing screen into View, Presenter and Model. The Model returns a card as
 * a TNPGetListCardResult and takes changes as a TNPUpdateCardInput, both as rx Observables. The
 * View's show methods fill each row, and its get methods hand back the current text of the
 * editable rows. Screens opened from here report back through the Presenter's onActivityResult.
 */
package com.syvero.toon.business.basicmodule.card.contract;

import android.content.Context;
import android.content.Intent;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.router.provider.card.CustomFieldBean;
import com.syvero.toon.router.provider.card.TNPGetListCardResult;
import com.syvero.toon.router.provider.card.TNPInterest;
import com.syvero.toon.router.provider.card.TNPUpdateCardInput;
import com.syvero.toon.router.provider.card.TNPUpdateCardResult;
import com.syvero.toon.router.provider.card.TNPUserCardSelfIntrolLabel;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

import rx.Observable;

/**
 * The screen that edits my card's basic info: name, subtitle, avatar, sex, birthday, places,
 * blood type, work, school, contact fields, custom fields, interests and self-description.
 */
public interface CardBasicInfoContract {

    /**
     * Most editable rows come in pairs, a show method to fill the row and a get method to read its
     * text back. The title row is the exception: it is filled by showTitle and read by getName.
     */
    interface View extends IBaseExtraView<Presenter> {
        void setBloodTypeData(List<String> bloodType);

        void setSexData(List<String> sex);

        void setClickListener();

        void setRightBtnEnable(boolean enable);

        void showAvatar(String avatarId);

        /**
         * Pairs with getName below, not with a getTitle.
         */
        void showTitle(String title);

        String getName();

        void showSubtitle(String subtitle);

        String getSubtitle();

        void showSex(String sex);

        void showBirthday(String birthday);

        void showBloodType(String bloodType);

        void showResidence(String residence);

        void showBirthPlace(String birthPlace);

        void showOccupation(String occupation);

        String getOccupation();

        void showProfessional(String professional);

        String getProfessional();

        void showSchool(String school);

        String getSchool();

        void showIntroduce(String introduce);

        String getIntroduce();

        /**
         * visible 0 hides the row.
         */
        void showPhone(String phone, int visible);

        String getPhoneContent();

        void showEmail(String email, int visible);

        String getEmailsContent();

        void showCustomField(List<CustomFieldBean> cardCustomFields);

        void showInterestData(List<TNPInterest> interestBeans);

        void showSelfDescription(List<TNPUserCardSelfIntrolLabel> selfIntrolLabels);

        void showCheckSexHint();

        void showMostSelfDescriptionHint();

        void showDataEmptyDialog(String title);

        void showBackDialog();

        void showToast(String toast);

        void makeAllEditLoseFocus();

        Context getContext();
    }

    /**
     * updateSex, updateBirthday, updateBloodType, updateResidence and updateBirthplace take the
     * picked value as a String, while updateOccupation, updateProfessional and updateSchool take
     * no argument.
     */
    interface Presenter extends IBasePresenter<View> {
        void getBasicInfo(TNPFeed feed);

        /**
         * Shows cardResult, or the card of cardId from cache or server when it is null.
         */
        void getBasicInfo(String cardId, TNPGetListCardResult cardResult);

        void updateAvatar();

        void updateSex(String sex);

        void updateBirthday(String currentDate);

        String getBirthday();

        void updateBloodType(String content);

        void updateResidence(String content);

        void updateBirthplace(String content);

        void updateOccupation();

        void updateProfessional();

        void updateSchool();

        void addCustomField();

        void updateCustomField(int position);

        void addInterest();

        void changeInterestStatus(Object tag);

        void changeSelfDescription(Object tag);

        void saveData();

        void onBackPressed();

        void onBackDialogDoOk();

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    /**
     * getListCard and updateCard return Observables that the caller subscribes to.
     * addOrUpdateInterest, isNameExist and getSelfDescriptionsBySex return their results directly.
     */
    interface Model {
        Observable<TNPGetListCardResult> getListCard(Context context, String feedId);

        Observable<TNPUpdateCardResult> updateCard(TNPUpdateCardInput form);

        void addOrUpdateInterest(TNPInterest interest);

        /**
         * Has the same signature as PersionalInterestDBMgr.isNameExist, which expects the name
         * with its single quotes doubled.
         */
        boolean isNameExist(String name, String feedId);

        List<TNPUserCardSelfIntrolLabel> getSelfDescriptionsBySex(Integer sex);
    }
}

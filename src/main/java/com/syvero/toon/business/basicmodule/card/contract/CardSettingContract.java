package com.syvero.toon.business.basicmodule.card.contract;

import android.content.Context;
import android.content.Intent;
import android.widget.AdapterView;

import com.syvero.toon.business.basicmodule.card.bean.net.TNPDeleteCardInput;
import com.syvero.toon.business.basicmodule.card.interfaces.ICardOtherSettingDialogCallBack;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.router.provider.app.TNPGetListRegisterAppOutput;
import com.syvero.toon.router.provider.card.TNPGetListCardResult;

import java.util.ArrayList;

import rx.Observable;

/**
 * The settings screen of my card: its head, exchange mode, location, apps and links, message and
 * trends switches, black list, and deleting the card.
 */
public interface CardSettingContract {

    interface View extends IBaseExtraView<Presenter> {
        void setCardTitle(String title);

        void setCardSubTitle(String subtitle);

        void setCardAvatar(String avatarId);

        void setExchangeMode(String exchangeMode);

        void showLocationMode(String locationMode);

        void showAppData(ArrayList apps);

        void showLinkData(ArrayList<TNPGetListRegisterAppOutput> links);

        /**
         * Marks the card as changed, so the screen returns RESULT_OK.
         */
        void setChangeData(boolean isChange);

        /**
         * checked: the card does not take messages.
         */
        void changeAcceptMsgStatus(boolean isChecked);

        void changeDymicNotAllowOtherAccessStatus(boolean isChecked);

        void changeDymicNotReceiveCardRecommendStatus(boolean isChecked);

        void changeDymicNotReceiveGroupRecommendStatus(boolean isChecked);

        /**
         * A dialog with the message, and a confirm button of confirmText calling back when both are
         * given; otherwise only a button that closes it.
         */
        void showDialog(int message, String confirmText, ICardOtherSettingDialogCallBack callBack);

        void showToast(String toast);

        Context getContext();
    }

    interface Presenter extends IBasePresenter<View> {
        void loadData(String feedId);

        void dealBackData(int requestCode, int resultCode, Intent data, String feedId);

        void dealAppData(AdapterView<?> parent, int position, String feedId);

        void dealLinkData(AdapterView<?> parent, int position, String feedId);

        boolean deleteApp(AdapterView<?> parent, int position, String feedId);

        boolean deleteLink(AdapterView<?> parent, int position, String feedId);

        void openExchangeMode();

        void openLocationMode();

        void openCardEditPage(String feedId);

        void openBlackList(String feedId);

        void openNotAccessOtherTrends(String feedId);

        void openNotAllowOtherAccessTrends(String feedId);

        void changeAccpeptMsgStatus(String feedId, boolean isChecked);

        void changeDymicNotAllowOtherAccessStatus(String feedId, boolean isCheck);

        void changeDymicNotReceiveCardRecommendStatus(String feedId, boolean isCheck);

        void changeDymicNotReceiveGroupRecommendStatus(String feedId, boolean isCheck);

        void deleteCard(String feedId);

        void onBackPressed();
    }

    interface Model {
        Observable<TNPGetListCardResult> getListCard(Context context, String feedId);

        Observable<Object> deleteCard(TNPDeleteCardInput form);
    }
}

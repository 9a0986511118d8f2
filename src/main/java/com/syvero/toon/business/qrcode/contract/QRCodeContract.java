/*
 * Groups the view and presenter interfaces for the QR code screens. QRCodeView and QRCodePresenter
 * serve the container screen, which picks the QR fragment for a feed, saves screenshots and opens
 * a popup menu. View and Presenter serve a detail screen that fills in the avatar, titles, QR
 * image and card number, and handles card switching, saving and sharing. ShowQRCodePresenter below
 * implements QRCodePresenter.
 */
package com.syvero.toon.business.qrcode.contract;

import android.content.Intent;
import android.graphics.Bitmap;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

public interface QRCodeContract {

    interface QRCodeView extends IBaseExtraView<Presenter>{

        void showPopupWindow();

    }

    interface  QRCodePresenter extends IBasePresenter{

        void onRightBtnClick();

        void screenShots(Bitmap bitmap);

        /**
         * Implementations choose the fragment from the card type of feedId. A null feedId leads to
         * the empty-state view instead.
         */
        void judgeView(String feedId);

        void shareQRCode(String friendFeedId, String mySelfFeedId);

    }

    interface View extends IBaseExtraView<Presenter>{

        void setAvatarId(String avatarid,String avatarTitle, String avatarSubTitle);

        void setTitle(String title);

        void setSubTitle(String subTitle);

        void setQRCodeImage(String url);

        /**
         * The argument is an int visibility value, passed as a number rather than a boolean.
         */
        void showScan(int visibility);

        void setPosition(String position);

        void setCount(String count);

        android.view.View getView();

        void setGroupNoOrCardNo(String number);

        void setGroupRankOrCardSocial(String rankType);

        void isShowChangeCard(boolean b);
    }

    interface Presenter extends IBasePresenter {

        /**
         * Loads the QR data for the given feed and card, then pushes it into the View setters
         * above.
         */
        void getData(String feedId, String cardId);

        void dealBackData(int requestCode, int resultCode, Intent data);
        /**
         * 进入选择名片界面
         */
        void openChangeCard(String tipTitle);
        /*
        二维码的保存
         */
        void openSaveView();

        void dealShare(android.view.View view,String type, String feedId);
    }
}

package com.syvero.toon.business.qrcode.contract;

import android.content.Intent;

import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.core.qrcode.Result;

/**
 * The scan screen: the camera reads codes, or a picture from the gallery does; the bottom bar
 * opens my QR code, a gallery picture or the app's QR code, and the light.
 */
public interface ScannerContract {

    interface View extends IBaseView<Presenter> {

        /**
         * Starts (true) or stops reading the camera's pictures.
         */
        void dealCamera(boolean isScan);

        void showDialog(String message, String buttonText);

        /**
         * Marks which of the bottom bar's entries is chosen.
         */
        void showImage(boolean isMyQRCode, boolean isAppQRCode, boolean isLocalImage);

        void setOpenLight(boolean isOpen);
    }

    interface Presenter extends IBasePresenter {

        void dealResult(Result result);

        /**
         * 0 gives the text read back to the opening screen; anything else deals with it here.
         */
        void setHandleResult(int handleResult);

        void openMyFeedList();

        void openLocalImage();

        void openAppQRCode();

        void openLight();

        void dealBackData(int requestCode, int resultCode, Intent data);
    }
}

/*
 * Turns the login screen's buttons into scan-login requests: confirm and cancel both go through
 * send, differing only in the operate code. Each request runs on the io scheduler, and its reply
 * is handled on the main thread. All requests are kept in one CompositeSubscription, which
 * onDestroyPresenter unsubscribes after clearing the view, and every callback checks for that
 * cleared view. dealLoginAgain leaves the request path and reopens the scanner instead.
 */
package com.syvero.toon.business.qrcode.presenter;

import android.app.Activity;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.scan.R;
import com.syvero.toon.business.qrcode.contract.ScanQRCodeToLoginContract;
import com.syvero.toon.business.qrcode.model.ScanLoginModel;
import com.syvero.toon.business.qrcode.mutual.ScanAssist;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.ToastUtil;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Sends the user's answer to a scanned login. A confirmed or cancelled login closes the screen;
 * a refused one shows the failure and offers to scan again.
 */
public class ScanQRCodeToLoginPresenter implements ScanQRCodeToLoginContract.Presenter {
    private ScanQRCodeToLoginContract.View mView;
    /**
     * In RxJava, once this composite is unsubscribed, any later add is unsubscribed at once, so a
     * tap after destroy sends nothing lasting.
     */
    private CompositeSubscription mSubscription = new CompositeSubscription();

    public ScanQRCodeToLoginPresenter(ScanQRCodeToLoginContract.View view) {
        mView = view;
    }

    @Override
    public void dealLogin(String qrcodeUrl) {
        send(qrcodeUrl, ScanLoginModel.CONFIRM);
    }

    @Override
    public void dealLoginCancel(String qrcodeUrl) {
        send(qrcodeUrl, ScanLoginModel.CANCEL);
    }

    @Override
    public void dealLoginAgain() {
        Activity activity = (Activity) mView.getContext();
        // handleResult 1 makes the scanner deal with the code it reads rather than return it;
        // requestCode 0 is not read by this screen, which closes next.
        new ScanAssist().openScan(activity, "", "", 1, 0);
        // The screen closes right after starting the scanner, so the old login page is not left
        // under it.
        activity.finish();
    }

    private void send(String qrcodeUrl, final int operate) {
        mSubscription.add(ScanLoginModel.getInstance().scanLogin(qrcodeUrl, operate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // mView is null after onDestroyPresenter; a reply arriving then is
                        // dropped.
                        if (mView == null) {
                            return;
                        }
                        // Only an RxError carries a server code to show as a toast; any other
                        // error skips the toast but still puts the screen in its scan-again state.
                        if (e instanceof RxError) {
                            ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(((RxError) e).errorCode).userMessage);
                        }
                        mView.showIsLoginAgain(true);
                        mView.isShowLoginFailTip(true);
                        mView.isShowCancelLogin(false);
                        mView.showLoginText(R.string.scan_to_login_again);
                    }

                    @Override
                    public void onNext(Object o) {
                        if (mView == null) {
                            return;
                        }
                        // A cancelled login closes silently; only a confirmed one shows the
                        // success toast before closing.
                        if (operate == ScanLoginModel.CONFIRM) {
                            ToastUtil.showOkToast(mView.getContext().getString(R.string.scan_to_login_success));
                        }
                        ((Activity) mView.getContext()).finish();
                    }
                }));
    }

    @Override
    public void onDestroyPresenter() {
        // Cleared before unsubscribing, so a callback already queued on the main thread sees null
        // and returns.
        mView = null;
        mSubscription.unsubscribe();
    }
}

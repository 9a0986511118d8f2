/*
 * Presenter for the door-card fragment. It loads the signed-in user's card list from
 * DoorGuardUserModel on an IO thread and delivers it to the view on the main thread. It then opens
 * the detail or distribution page for whichever card the view reports as selected. The view and
 * the CompositeSubscription are shared by every callback. onDestroyPresenter drops the view and
 * cancels pending loads, so it must be the last call.
 */
package com.syvero.doorguard.user.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.doorguard.R;
import com.syvero.doorguard.user.bean.TNPDoorGuardCardListResult;
import com.syvero.doorguard.user.bean.TNPDoorGuardCommonInput;
import com.syvero.doorguard.user.contract.DoorGuardCardFragmentContract;
import com.syvero.doorguard.user.model.DoorGuardUserModel;
import com.syvero.doorguard.user.mutual.OpenDoorGuardUserAssist;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.toon.logger.log.ToonLog;

import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DoorGuardCardFragmentPresenter implements DoorGuardCardFragmentContract.Presenter {

    private String TAG = DoorGuardCardFragmentPresenter.class.getSimpleName();

    DoorGuardCardFragmentContract.View mView;

    CompositeSubscription mSubscription;

    public DoorGuardCardFragmentPresenter(DoorGuardCardFragmentContract.View view) {
        this.mView = view;
        // Registers this presenter with the view during construction, so the view can call back as
        // soon as the presenter exists.
        this.mView.setPresenter(this);
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void onDestroyPresenter() {
        if (mView != null) {
            mView = null;
        }
        // Cancelling here stops in-flight card-list requests from calling into the view that was
        // just released.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    @Override
    public void getCardInfo() {
        mView.showLoadingDialog(true);
        // 获取卡片内容
        TNPDoorGuardCommonInput input = new TNPDoorGuardCommonInput();
        // The card list is scoped to the user id stored in shared preferences.
        String userId = SharedPreferencesUtil.getInstance().getUserId();
        input.setUserId(userId);
        Subscription subscription = DoorGuardUserModel.getInstance().getCardList(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TNPDoorGuardCardListResult>>() {
                    @Override
                    public void onCompleted() {
                        if (mView == null) {
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An RxError first shows the server's mapped user message; the generic
                        // network-error toast below is shown for every error, so an RxError
                        // produces two prompts.
                        if (e instanceof RxError) {
                            ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(((RxError) e).errorCode).userMessage);
                        }
                        mView.dismissLoadingDialog();
                        ToastUtil.showTextViewPrompt(R.string.dg_toast_net_error);
                        ToonLog.log_e(TAG, "obtainCardList failed, code = " + e.getMessage());
                        mView.onLoadFail();
                    }

                    @Override
                    public void onNext(List<TNPDoorGuardCardListResult> data) {
                        mView.dismissLoadingDialog();
                        // The list is passed on as received; any handling of an empty list is left
                        // to the view.
                        mView.onLoadSuccess(data);
                    }


                });
        // Tracked so onDestroyPresenter can cancel it.
        mSubscription.add(subscription);
    }

    @Override
    public void toShowCardDetail() {
        TNPDoorGuardCardListResult selectCardInfo = mView.getSelectCardInfo();
        // With no card selected, nothing is opened.
        if (selectCardInfo != null) {
            OpenDoorGuardUserAssist.getInstance().openDoorGuardCardKeyDetailActivity(
                    mView.getContext(), selectCardInfo.getTacticName(),
                    selectCardInfo.getCardTypeName(), selectCardInfo.getCustomerId(),
                    selectCardInfo.getCommunityName());
        }
    }

    @Override
    public void toDispatchOrAuthorityCard() {
        TNPDoorGuardCardListResult selectCardInfo = mView.getSelectCardInfo();
        if (selectCardInfo != null) {
            String title = selectCardInfo.getTacticName();
            // Builds the page title from the card and its community. For example, "Gate A" and
            // "Sunny Park" give "Gate A - Sunny Park"; an empty community leaves "Gate A".
            if (!TextUtils.isEmpty(selectCardInfo.getCommunityName())) {
                title = title + " - " + selectCardInfo.getCommunityName();
            }
            // The context is cast to Activity because the page is started for a result (code 202);
            // the view's entrance type selects the distribution entry mode.
            OpenDoorGuardUserAssist.getInstance().openGiveOutOrAuthorize(
                    (Activity) mView.getContext(), title, selectCardInfo.getCardTypeName(),
                    selectCardInfo.getCustomerId(), mView.getEntranceType(), selectCardInfo.getUserFeedId());
        }
    }

}

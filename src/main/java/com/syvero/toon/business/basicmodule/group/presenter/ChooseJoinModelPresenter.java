/*
 * Tracks one join-mode pick for the choose-join-mode screen, reflecting each change in the view at
 * once. onRightButtonPressed sends the pick to GroupModel.updateGroup for the group in
 * beVisitFeedId and, on success, goes through onBackWithDatePressed, which returns the pick and
 * closes the activity. The pick itself lives only in enrollType, which getEnrollType exposes.
 */
package com.syvero.toon.business.basicmodule.group.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.business.basicmodule.group.contract.ChooseJoinModeContract;
import com.syvero.toon.business.basicmodule.group.model.GroupModel;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.router.provider.group.TNPCreateGroupOutputForm;
import com.syvero.toon.router.provider.group.TNPUpdateGroupInputForm;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Keeps the join mode picked ("0" open, "1" application, "2" validate). For an existing group
 * (beVisitFeedId) finishing saves it on the server first; otherwise the pick is only handed back.
 * Either way the caller gets it under "enrollType".
 */
public class ChooseJoinModelPresenter implements ChooseJoinModeContract.Presenter {
    private ChooseJoinModeContract.View mView;
    private ChooseJoinModeContract.Model mModel;
    private String visitFeedId;
    private String beVisitFeedId;
    private String enrollType;
    private CompositeSubscription mSubscription;

    public ChooseJoinModelPresenter(ChooseJoinModeContract.View view, String visitFeedId, String beVisitFeedId, String enrollType) {
        this.mView = view;
        this.mModel = new GroupModel();
        this.visitFeedId = visitFeedId;
        this.beVisitFeedId = beVisitFeedId;
        // A null or empty starting value becomes "1", so enrollType is never empty afterwards.
        this.enrollType = TextUtils.isEmpty(enrollType) ? "1" : enrollType;
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void changeOpenChoose() {
        enrollType = "0";
        mView.showOpenChoose();
    }

    @Override
    public void changeValidateChoose() {
        enrollType = "2";
        mView.showValidateChoose();
    }

    @Override
    public void changeApplicationChoose() {
        enrollType = "1";
        mView.showApplicationChoose();
    }

    @Override
    public void onRightButtonPressed() {
        TNPUpdateGroupInputForm inputForm = new TNPUpdateGroupInputForm();
        inputForm.setFeedId(beVisitFeedId);
        inputForm.setCardFeedId(visitFeedId);
        // The value must parse as an integer; the three change methods set "0", "1" or "2", but an
        // odd non-empty value from the caller would throw NumberFormatException here.
        inputForm.setEnrollType(Integer.valueOf(enrollType));
        // The dialog shown here is dismissed in onNext or onError; onCompleted does nothing.
        mView.showLoadingDialog(true);
        Subscription subscription = mModel.updateGroup(inputForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPCreateGroupOutputForm>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null view means the presenter was destroyed while the request ran, so
                        // the result is dropped.
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            if (e instanceof RxError) {
                                // Only an RxError gives a toast, from its error code; any other
                                // failure just closes the dialog.
                                mView.showToast(ErrorCodeUtil.getMessage(((RxError) e).errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(TNPCreateGroupOutputForm output) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // Success reuses the back path, so the caller gets the saved pick
                            // under "enrollType" and the activity finishes.
                            onBackWithDatePressed();
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void onBackWithDatePressed() {
        // The view's context must be an Activity and the view still attached, or this cast or call
        // fails.
        Activity activity = (Activity) mView.getContext();
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("enrollType", enrollType));
        activity.finish();
    }

    @Override
    public String getEnrollType() {
        return enrollType;
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        mModel = null;
        // Unsubscribing cancels a pending update so its callbacks never reach the cleared view.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}

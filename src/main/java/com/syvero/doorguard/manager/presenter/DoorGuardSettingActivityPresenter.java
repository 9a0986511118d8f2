/*
 * Loads the communities the current user administers and drives the setting screen from the
 * result. A loading dialog is shown first and the request runs on an IO thread. The result is
 * delivered on the main thread: a non-empty list is shown, while an empty list, null or any error
 * leads to the empty view. The subscription is kept so onDestroyPresenter can cancel it before the
 * view is released.
 */
package com.syvero.doorguard.manager.presenter;

import com.syvero.doorguard.manager.contract.DoorGuardSettingActivityContract;
import com.syvero.doorguard.manager.model.DoorGuardModel;
import com.syvero.doorguard.user.bean.TNPDoorGuardAdminCommunityResult;
import com.syvero.doorguard.user.bean.TNPDoorGuardCommonInput;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 取当前用户管理的小区：有则列出，没有或失败时显示“不是管理员”
 */
public class DoorGuardSettingActivityPresenter implements DoorGuardSettingActivityContract.Presenter {
    private DoorGuardSettingActivityContract.View mView;
    /**
     * Holds the request so it can be cancelled on destroy. After unsubscribe, RxJava also
     * unsubscribes anything added to it later.
     */
    private CompositeSubscription mSubscription = new CompositeSubscription();

    public DoorGuardSettingActivityPresenter(DoorGuardSettingActivityContract.View view) {
        mView = view;
    }

    @Override
    public void initData() {
        mView.showLoadingDialog(true);
        TNPDoorGuardCommonInput input = new TNPDoorGuardCommonInput();
        // The user id is read from shared preferences at call time, not cached in the presenter.
        input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        mSubscription.add(DoorGuardModel.getInstance().getAdminCommunityList(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TNPDoorGuardAdminCommunityResult>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only RxError carries a server error code, so other throwables show no
                        // toast and go straight to the empty view.
                        if (e instanceof RxError) {
                            ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(((RxError) e).errorCode).userMessage);
                        }
                        mView.dismissLoadingDialog();
                        mView.showEmptyView();
                    }

                    @Override
                    public void onNext(List<TNPDoorGuardAdminCommunityResult> data) {
                        mView.dismissLoadingDialog();
                        // Both null and a zero-size list count as "not an admin" and show the
                        // empty view.
                        if (data != null && data.size() > 0) {
                            mView.showListData(data);
                        } else {
                            mView.showEmptyView();
                        }
                    }
                }));
    }

    @Override
    public void onDestroyPresenter() {
        // Cancel first so a late onNext or onError can't reach mView after it is nulled on the
        // next line.
        mSubscription.unsubscribe();
        mView = null;
    }
}

/*
 * Loads two admin lists for a feed id off the main thread and reports each result to a view. Each
 * request shows a loading dialog and runs the model call on the io scheduler. It delivers on the
 * Android main thread and dismisses the dialog in onNext or onError before calling the view's
 * success or failure method. setView must be called before any request. Every subscription goes
 * into one composite, so onDestroyPresenter can cancel whatever is still pending and drop the
 * view.
 */
package com.syvero.doorguard.manager.presenter;

import com.syvero.doorguard.manager.bean.TNPBeaconAdminLockListResult;
import com.syvero.doorguard.manager.bean.TNPBeaconAdminTacticsListItemResult;
import com.syvero.doorguard.manager.contract.DoorGuardTactictListContract;
import com.syvero.doorguard.manager.model.DoorGuardModel;
import com.syvero.toon.common.exception.RxError;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DoorGuardTactictListPresenter implements DoorGuardTactictListContract.Presenter {


    /**
     * Holds each request's subscription, so a single unsubscribe cancels all requests still in
     * flight.
     */
    private CompositeSubscription mSubscription = new CompositeSubscription();
    private DoorGuardTactictListContract.View mView;

    @Override
    public void onDestroyPresenter() {
        // The view is dropped and the subscriptions are unsubscribed, so a request that finishes
        // late no longer delivers a callback to this presenter.
        mView = null;
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }


    @Override
    public void setView(DoorGuardTactictListContract.View view) {
        mView = view;
    }

    @Override
    public void getNetData(String feedId) {
        // The dialog is dismissed only in onError or onNext; onCompleted leaves it alone.
        mView.showLoadingDialog(true);

        Subscription subscription = DoorGuardModel
                .getInstance()
                .getAdminTacticList(feedId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<TNPBeaconAdminTacticsListItemResult>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoadingDialog();
                        // The view receives the error's code, not the throwable itself.
                        mView.onGetNetDataFail(((RxError)e).errorCode);
                    }

                    @Override
                    public void onNext(List<TNPBeaconAdminTacticsListItemResult> data) {
                        mView.dismissLoadingDialog();

                        // A null or empty list counts as a successful call with nothing to show,
                        // so the view gets a separate callback instead of an empty list.
                        if (data != null && data.size() > 0) {
                            mView.onGetNetDataSuccessWithData(data);
                        } else {
                            mView.onGetNetDataSuccessWithoutData();
                        }
                    }
                });

        mSubscription.add(subscription);
    }

    @Override
    public void getNetDataLockList(String feedId) {
        // Follows the same pattern as getNetData, but the result is one lock-list object passed on
        // without an emptiness check.
        mView.showLoadingDialog(true);

        Subscription subscription = DoorGuardModel
                .getInstance()
                .getAdminLockList(feedId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TNPBeaconAdminLockListResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoadingDialog();
                        mView.ongetNetDataLockListFail(((RxError)e).errorCode);
                    }

                    @Override
                    public void onNext(TNPBeaconAdminLockListResult data) {
                        mView.dismissLoadingDialog();
                        mView.ongetNetDataLockListSuccess(data);
                    }
                });

        mSubscription.add(subscription);
    }
}

/*
 * Presenter for the community list page. initData shows a loading dialog and starts GPS. The
 * location callback queries the model for communities near that point, then stops location.
 * Results arrive on the main thread and either create the list adapter on the first non-empty
 * response or refresh it afterwards. The view, its Context, the adapter and the subscription set
 * are held as shared state.
 */
package com.syvero.doorguard.user.presenter;

import android.app.Activity;
import android.content.Context;

import com.syvero.doorguard.common.DGCommonProvider;
import com.syvero.doorguard.user.adapter.DoorGuardCommunityAdapter;
import com.syvero.doorguard.user.bean.TNPDoorGuardCommunityListInput;
import com.syvero.doorguard.user.bean.TNPDoorGuardCommunityListResult;
import com.syvero.doorguard.user.contract.DoorGuardCommunityActivityContract;
import com.syvero.doorguard.user.model.DoorGuardUserModel;
import com.syvero.map.location.beans.GpsBean;
import com.syvero.map.location.interfaces.LocationChangeListener;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.ToastUtil;

import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DoorGuardCommunityActivityPresenter implements DoorGuardCommunityActivityContract.Present {
    private DoorGuardCommunityActivityContract.View mView;
    private CompositeSubscription mSubscription;
    private Context mContext;
    private DoorGuardCommunityAdapter mAdapter;

    public DoorGuardCommunityActivityPresenter(DoorGuardCommunityActivityContract.View doorguardCommunity) {
        mView = doorguardCommunity;
        // The view must itself be a Context (and later is cast to Activity for the adapter), so
        // only an Activity implementing the contract can be passed in.
        mContext = (Context) doorguardCommunity;
        mSubscription = new CompositeSubscription();
        mView.setPresenter(this);
    }

    @Override
    public void onDestroyPresenter() {
        if (mView != null) {
            mView = null;
        }
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    @Override
    public void initData() {
        mView.showLoadingDialog(true);

        DGCommonProvider.startLocationGPS(mContext, new LocationChangeListener() {

            @Override
            public void mapLocation(GpsBean gpsBean, int errorCode) {
                // 定位失败时按 0,0 坐标查询
                double latitude = 0, longitude = 0;
                // An errorCode of 0 is treated as a valid fix; both branches issue the same query,
                // differing only in the coordinates.
                if (errorCode == 0) {
                    latitude = gpsBean.getLatitude();
                    longitude = gpsBean.getLongitude();
                    obtainCommunityList(latitude, longitude);
                } else {
                    obtainCommunityList(latitude, longitude);
                }
                // Location is stopped right after the first callback has issued its query.
                DGCommonProvider.stopLocationGPS();
            }
        });
    }

    private void obtainCommunityList(double latitude, double longitude) {


        TNPDoorGuardCommunityListInput input = new TNPDoorGuardCommunityListInput();
        // Coordinates are sent as decimal strings, for example 31.2 becomes "31.2" and the failure
        // default becomes "0.0".
        input.setLatitude("" + latitude);
        input.setLongitude("" + longitude);
        // Shown again because this method can run independently of initData's dialog call.
        mView.showLoadingDialog(true);
        Subscription subscription = DoorGuardUserModel.getInstance()
                .getCommunityList(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TNPDoorGuardCommunityListResult>>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only RxError carries a code that maps to a user message; other failures
                        // just close the dialog.
                        if (e instanceof RxError) {
                            ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(((RxError) e).errorCode).userMessage);
                        }
                        mView.dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(List<TNPDoorGuardCommunityListResult> data) {
                        mView.dismissLoadingDialog();
                        // A null or empty response keeps whatever list is already shown and does
                        // not create an adapter.
                        if (data == null || data.size() <= 0) {
                            return;
                        }
                        // The first non-empty result creates and attaches the adapter; later
                        // results reuse it and replace its data before notifying.
                        if (mAdapter == null) {
                            mAdapter = new DoorGuardCommunityAdapter((Activity) mContext, data);
                            mView.setAdapter(mAdapter);
                        } else {
                            mAdapter.setData(data);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
        // Tracked so onDestroyPresenter cancels an outstanding community query.
        mSubscription.add(subscription);
    }

}

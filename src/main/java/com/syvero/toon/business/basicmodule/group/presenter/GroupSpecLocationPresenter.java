/*
 * Fetches the user's common positions, marks the one whose address matches the group's current
 * address, and returns the user's pick to the caller under GroupConfigs.ADDRESS. A place chosen on
 * the map is first added as a common position and then the whole list is fetched again, with
 * address already set to the new place so the refreshed list picks it. mChosen and address are the
 * shared selection state: showPositions and onItemClickListener set them, isChoose and
 * saveCardLocation read them. Every request is held in one CompositeSubscription that
 * onDestroyPresenter cancels.
 */
package com.syvero.toon.business.basicmodule.group.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.AdapterView;

import com.syvero.toon.bean.PluginMapLocationBean;
import com.syvero.toon.bean.TNPUserCommonPosition;
import com.syvero.toon.business.basicmodule.group.configs.GroupConfigs;
import com.syvero.toon.business.basicmodule.group.contract.GroupSpecLocationContract;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.MapModuleRouter;
import com.syvero.toon.router.UserModuleRouter;

import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Lists the user's common positions with the group's current address picked, lets the user pick
 * another or add one on the map, and hands the pick back under "address".
 */
public class GroupSpecLocationPresenter implements GroupSpecLocationContract.Presenter {
    private GroupSpecLocationContract.View mView;
    /**
     * Passed unchanged to the position request together with the user id.
     */
    private String updateTime;
    /**
     * The address to match when a list arrives; updated on each pick so a reload keeps the same
     * row picked.
     */
    private String address;
    /**
     * The list last shown; onItemClickListener indexes into it by the tapped position.
     */
    private List<TNPUserCommonPosition> mLocationList;
    /**
     * The picked position, or null; it decides whether the right button is enabled and what
     * saveCardLocation returns.
     */
    private TNPUserCommonPosition mChosen;
    private CompositeSubscription mSubscription;

    public GroupSpecLocationPresenter(GroupSpecLocationContract.View view, String updateTime, String address) {
        this.mView = view;
        this.updateTime = updateTime;
        this.address = address;
        mSubscription = new CompositeSubscription();
    }

    /**
     * The screen asks before its views exist, so the request starts on the next turn of the main
     * loop.
     */
    @Override
    public void loadData() {
        // The view check runs when the posted task runs, so a screen closed in between starts no
        // request.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mView != null) {
                    requestPositions();
                }
            }
        });
    }

    private void requestPositions() {
        mView.showLoadingDialog(true);
        Subscription subscription = new UserModuleRouter()
                .getListCommonPosition(SharedPreferencesUtil.getInstance().getUserId(), updateTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TNPUserCommonPosition>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // With no list nothing can be picked, so the right button is turned
                            // off.
                            mView.isRightBtnEnable(false);
                        }
                    }

                    @Override
                    public void onNext(List<TNPUserCommonPosition> positions) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            showPositions(positions);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Picks the position whose address is the group's, if any.
     */
    private void showPositions(List<TNPUserCommonPosition> positions) {
        mLocationList = positions;
        // Reset first so a pick from an earlier list never survives a reload.
        mChosen = null;
        int position = -1;
        // A null list shows as no positions with nothing picked. When several entries share the
        // address the last one wins: matches at 1 and 3 give position 3.
        for (int i = 0; positions != null && i < positions.size(); i++) {
            // An empty group address matches nothing, leaving position at -1.
            if (!TextUtils.isEmpty(address) && address.equals(positions.get(i).getLocationDetail())) {
                position = i;
                mChosen = positions.get(i);
            }
        }
        mView.setAdapterData(positions, position);
        mView.isRightBtnEnable(mChosen != null);
    }

    @Override
    public boolean isChoose() {
        return mChosen != null;
    }

    @Override
    public void saveCardLocation() {
        Activity activity = (Activity) mView.getContext();
        // mChosen goes back as it is; the right button is enabled only while a pick exists.
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra(GroupConfigs.ADDRESS, mChosen));
        activity.finish();
    }

    @Override
    public void onItemClickListener(AdapterView<?> parent, android.view.View view, int position, long id) {
        mChosen = mLocationList.get(position);
        // Remembering the picked address keeps this row picked if the list is fetched again.
        address = mChosen.getLocationDetail();
        mView.setPosition(position);
        mView.isRightBtnEnable(true);
    }

    @Override
    public void onAddNewAddressClick() {
        // The map screen's answer comes back through onActivityResult under requestCodeLocation.
        new MapModuleRouter().openLocationMap((Activity) mView.getContext(), 2, GroupConfigs.requestCodeLocation);
    }

    @Override
    public void onBackButtonClick() {
        ((Activity) mView.getContext()).finish();
    }

    /**
     * A place picked on the map becomes a new common position, which is then picked.
     */
    @Override
    public void onActivityResult(int requestCode, Intent data) {
        // Results for other requests, and map results without a place, are ignored.
        if (requestCode != GroupConfigs.requestCodeLocation || data == null
                || data.getSerializableExtra("mapLocationBean") == null) {
            return;
        }
        PluginMapLocationBean place = (PluginMapLocationBean) data.getSerializableExtra("mapLocationBean");
        // Set before the request so the list reloaded after the add marks the new place.
        address = place.getLocation();
        mView.showLoadingDialog(true);
        Subscription subscription = new UserModuleRouter()
                .addCommonPosition(SharedPreferencesUtil.getInstance().getUserId(), place.getContent(), place.getLocation(),
                        place.getLatitude() + "," + place.getLongitude(), place.getAdCode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPUserCommonPosition>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            // On failure the list stays as it was, though address already holds
                            // the new place.
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onNext(TNPUserCommonPosition position) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // The returned position is not shown directly; the list is fetched
                            // again and showPositions picks the entry whose address matches.
                            requestPositions();
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        // Guarded and cleared so a second call does nothing.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}

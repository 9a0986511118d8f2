/*
 * Lets the user pick one of their saved common positions and returns it to the calling screen.
 * loadData fetches the user's positions through UserModuleRouter, reverses their order and selects
 * the one matching the given location detail, or the first entry. addLocation opens the map with
 * request code 18. onActivityResult then saves the picked place as a new position and makes it the
 * selection. saveData refuses an empty list; otherwise it returns the selected coordinate, detail
 * and ad codes as the activity result and finishes.
 */
package com.syvero.toon.business.basicmodule.card.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.card.R;
import com.syvero.card.router.MapModuleRouter;
import com.syvero.card.router.UserModuleRouter;
import com.syvero.card.router.bean.TNPUserCreateCommonPositionOutput;
import com.syvero.card.router.bean.TNPUserGetListCommonPositionOutput;
import com.syvero.toon.bean.PluginMapLocationBean;
import com.syvero.toon.bean.TNPUserCommonPosition;
import com.syvero.toon.business.basicmodule.card.bean.local.CardSpecLocationBean;
import com.syvero.toon.business.basicmodule.card.contract.CardSpecLocationContract;
import com.syvero.toon.business.basicmodule.card.view.CardSpecLocationActivity;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.tangxiaolv.router.Reject;
import com.tangxiaolv.router.Resolve;
import com.tangxiaolv.router.operators.CPromise;
import com.toon.logger.log.ToonLog;

import java.util.Collections;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class CardSpecLocationPresenter implements CardSpecLocationContract.Presenter {

    private CardSpecLocationContract.View mView;
    /**
     * Holds the position list and the current selection, which setResultAndFinish reads.
     */
    private CardSpecLocationBean cardSpecLocationBean;
    private CompositeSubscription mSubscription;

    public CardSpecLocationPresenter(CardSpecLocationContract.View mView) {
        this.mView = mView;
        cardSpecLocationBean = new CardSpecLocationBean();
        this.mSubscription = new CompositeSubscription();
    }

    @Override
    public void saveData() {
        // Without at least one position there is nothing to return, so a toast is shown and the
        // screen stays open.
        if(cardSpecLocationBean.getLocationList() == null
                || cardSpecLocationBean.getLocationList().isEmpty()) {
            mView.showToast(mView.getContext().getString(R.string.card_no_location));
        } else {
            setResultAndFinish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled map screen returns no data, and the method returns here before any request
        // is sent.
        if(data == null) {return;}
        switch (requestCode) {
            // 18 is the request code that addLocation passes when it opens the map.
            case 18://添加常用位置
                mView.showLoadingDialog(true);
                PluginMapLocationBean mapLocationBean = (PluginMapLocationBean)data.getSerializableExtra("mapLocationBean");

                UserModuleRouter userModuleRouter = new UserModuleRouter();
                // The coordinate is sent as "latitude,longitude", for example 30.5 and 114.3 give
                // "30.5,114.3".
                CPromise<TNPUserCreateCommonPositionOutput> cPromise = userModuleRouter.addCommonPosition(
                        SharedPreferencesUtil.getInstance().getUserId(),
                        mapLocationBean.getContent(),
                        mapLocationBean.getLocation(),
                        mapLocationBean.getLatitude() + "," + mapLocationBean.getLongitude(),
                        mapLocationBean.getAdCode());
                // A null promise means no request was made, so the dialog is closed and nothing
                // else happens.
                if(cPromise == null) {
                    mView.dismissLoadingDialog();
                    return;
                }
                cPromise.call(new Resolve<TNPUserCreateCommonPositionOutput>() {
                    @Override
                    public void call(final TNPUserCreateCommonPositionOutput binaryData) {
                        if(mView != null) {
                            if(binaryData != null && binaryData.getCommonPosition() != null) {
                                // The stored list is in the order shown, newest first, so the new
                                // position goes on top: shown [C,B,A] plus D gives [D,C,B,A].
                                cardSpecLocationBean.addSpecLocation(binaryData.getCommonPosition());
                                // Setting the new position's detail first lets showData's lookup
                                // pick the new entry as the current selection.
                                cardSpecLocationBean.setLocationDetail(binaryData.getCommonPosition().getLocationDetail());
                                showData(cardSpecLocationBean.getLocationList(), cardSpecLocationBean.getLocationDetail());
                            }
                            mView.dismissLoadingDialog();
                        }
                    }
                }, new Reject() {
                    @Override
                    public void call(final Exception e) {
                        // Failures are logged only; the list and the selection stay as they were.
                        ToonLog.log_e(CardSpecLocationPresenter.class.getSimpleName(), e.toString());
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    private void setResultAndFinish(){
        // These three extras are the screen's result; they hold whatever showData or
        // changeLocationDetail last selected.
        Intent intent = new Intent();
        intent.putExtra("locationCoordinate", cardSpecLocationBean.getLocationCoordinate());
        intent.putExtra("locationDetail", cardSpecLocationBean.getLocationDetail());
        intent.putExtra("locationAdCode", cardSpecLocationBean.getAdcodes());
        // The view's context must be a CardSpecLocationActivity, or this cast throws.
        CardSpecLocationActivity am = (CardSpecLocationActivity) mView.getContext();
        am.setResult(Activity.RESULT_OK, intent);
        am.finish();
    }

    @Override
    public void loadData(final String locationDetail) {
        // Stored before the request, so it is the selection hint used by showData and the detail
        // that setResultAndFinish returns.
        cardSpecLocationBean.setLocationDetail(locationDetail);
        mView.showLoadingDialog(true);
        UserModuleRouter userModuleRouter = new UserModuleRouter();
        CPromise<TNPUserGetListCommonPositionOutput> cPromise = userModuleRouter.getListCommonPosition(SharedPreferencesUtil.getInstance().getUserId());
        if(cPromise == null) {
            mView.dismissLoadingDialog();
            return;
        }
        cPromise.call(new Resolve<TNPUserGetListCommonPositionOutput>() {
            @Override
            public void call(final TNPUserGetListCommonPositionOutput binaryData) {
                if(mView != null) {
                    if(binaryData != null && binaryData.getListObj() != null && binaryData.getListObj().size() != 0) {
                        //倒序展示
                        Collections.reverse(binaryData.getListObj());
                        cardSpecLocationBean.setLocationList(binaryData.getListObj());
                        showData(cardSpecLocationBean.getLocationList(), locationDetail);
                    }
                    // The dialog is closed whether or not the list had entries, as long as the
                    // view is still attached.
                    mView.dismissLoadingDialog();
                }
            }
        }, new Reject() {
            @Override
                public void call(final Exception e) {
                if (mView != null) {
                    mView.dismissLoadingDialog();
                }
            }
        });
    }

    /**
     * 添加常用位置
     */
    @Override
    public void addLocation() {
        MapModuleRouter mapModuleRouter = new MapModuleRouter();
        // The 18 here is the request code that onActivityResult handles.
        mapModuleRouter.openLocationMap((Activity)mView.getContext(), 2, 18);
    }

    /**
     * 改变定位信息
     * @param position
     */
    @Override
    public void changeLocationDetail(int position) {
        // position indexes the list as currently stored, which is the order shown.
        TNPUserCommonPosition tnpUserCommonPosition = cardSpecLocationBean.getLocationList().get(position);
        // The chosen entry's detail, coordinate and ad codes replace the selection that saveData
        // will return.
        cardSpecLocationBean.setLocationDetail(tnpUserCommonPosition.getLocationDetail());
        cardSpecLocationBean.setLocationCoordinate(tnpUserCommonPosition.getLocationCoordinate());
        cardSpecLocationBean.setAdcodes(tnpUserCommonPosition.getAdcodes());
        mView.showLocationDetail(cardSpecLocationBean.getLocationList(), position);
    }

    private void showData(List<TNPUserCommonPosition> mLocationList, String locationDetail) {
        // getPosition returns 0 when nothing matches, so the selection falls back to the first
        // entry of the list.
        int currentPosition = getPosition(mLocationList, locationDetail);
        if (currentPosition != -1){
            cardSpecLocationBean.setLocationDetail(mLocationList.get(currentPosition).getLocationDetail());
            cardSpecLocationBean.setLocationCoordinate(mLocationList.get(currentPosition).getLocationCoordinate());
            cardSpecLocationBean.setAdcodes(mLocationList.get(currentPosition).getAdcodes());
        }

        cardSpecLocationBean.setLocationList(mLocationList);
        mView.showLocationDetail(mLocationList, currentPosition);
    }

    private int getPosition(List<TNPUserCommonPosition> mLocationList, String locationDetail) {
        // An empty detail selects index 0.
        if (TextUtils.isEmpty(locationDetail)) {
            return 0;
        }

        for (int i = 0; i < mLocationList.size(); i++) {
            if (locationDetail.equals(mLocationList.get(i).getLocationDetail())) {
                return i;
            }
        }

        // With no entry whose detail equals locationDetail, the first index is chosen.
        return 0;
    }

    @Override
    public void onDestroyPresenter() {
        // Callbacks check mView before touching the bean, so results that arrive late are ignored
        // after this.
        cardSpecLocationBean = null;
        mView = null;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

}

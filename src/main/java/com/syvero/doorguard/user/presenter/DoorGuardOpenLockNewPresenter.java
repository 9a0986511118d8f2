/*
 * Drives the door-lock unlock screen: it fetches and caches the user's keys, scans for nearby
 * Bluetooth locks, matches keys to the locks found, and unlocks the one the user picks. A single
 * callback object receives the model's scan and lock events and routes them back into the
 * presenter. A scan fills aroundDeviceList, and at scan end pairDeviceAndKey fills pairdKeyList,
 * whose positions are the ones startOpenLock later receives. currentUnLockDeviceInfo tracks the
 * lock being opened, and lock results for any other device are ignored.
 */
package com.syvero.doorguard.user.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.dh.bluelock.object.LEDevice;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.doorguard.R;
import com.syvero.doorguard.common.DGConstants;
import com.syvero.doorguard.common.MyLog;
import com.syvero.doorguard.manager.bean.SelectedDeviceInfo;
import com.syvero.doorguard.manager.model.DoorGuardCallBack;
import com.syvero.doorguard.user.bean.TNPDoorGuardKeyListOutput;
import com.syvero.doorguard.user.contract.DoorGuardOpenLockNewFragmentContractor;
import com.syvero.doorguard.user.customview.LockView;
import com.syvero.doorguard.user.model.DoorGuardOpenLockModel;
import com.syvero.doorguard.user.mutual.OpenDoorGuardUserAssist;
import com.syvero.doorguard.user.utils.DoorGuardSharedPreferencesUtil;
import com.syvero.doorguard.user.view.DoorGuardMainActivity;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

public class DoorGuardOpenLockNewPresenter extends DoorGuardOpenLockNewFragmentContractor.Presenter{
    /**
     * Key list read back from shared preferences at each scan end; it holds whatever getAllKeyList
     * last stored.
     */
    private List<TNPDoorGuardKeyListOutput> cachedkeyList;
    private DoorGuardOpenLockNewFragmentContractor.Model model=null;
    private DoorGuardOpenLockNewFragmentContractor.View mView=null;
    /**
     * Keys whose device is in range, in cached-list order; its indexes are the positions the view
     * passes to startOpenLock.
     */
    private List<TNPDoorGuardKeyListOutput> pairdKeyList=new ArrayList<>();
    /**
     * Nearby type-"05" devices keyed by their id in decimal, so they can be looked up by a key's
     * device id.
     */
    private Map<String ,LEDevice> aroundDeviceList=new HashMap<>();
    /**
     * The model reports scan and lock events here; startScan and startOpenLock install it, and
     * onTimeOut removes it.
     */
    private DoorGuardCallBack mDoorGuardCallBack=new DoorGuardCallBack() {
        @Override
        public void scanDeviceCallBack(LEDevice leDevice, int result, int rssi) {
            if(leDevice.getDeviceType().equals("05")){
                // Devices report a hex id, but keys hold a decimal id, so "1A" is stored under
                // "26".
                String deviceId=Long.toString(Long.parseLong(leDevice.getDeviceId(),16));
                aroundDeviceList.put(deviceId,leDevice);
            }
        }
        @Override
        public void scanDeviceEndCallBack(int result) {
            // The scan is stopped before pairing so that the list of nearby devices no longer
            // changes.
            model.doStopScanBleDevice();
            ((Activity)mView.getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pairDeviceAndKey();
                }
            });
        }
        @Override
        public void connectDeviceCallBack(int result, int status) {

        }
        @Override
        public void modifyDevicePasswordCallBack(int result) {
        }
        @Override
        public void openCloseDeviceCallBack(int result,int battery, String... params) {
            MyLog.e("on openCloseDeviceCallBack , i = " + result);
            // The first extra parameter is the hex id of the device that answered; it is compared
            // with the selected device's hex id.
            String deviceIdHex=params[0];
            if(currentUnLockDeviceInfo!=null&&deviceIdHex.equals(currentUnLockDeviceInfo.getDestDevice().getDeviceId())){
                if(result == 0){
                    // The opened flag is what makes startOpenLock disconnect this device when
                    // another position is chosen later.
                    currentUnLockDeviceInfo.setOpened(true);
                    uploadUnLockHistory(currentUnLockDeviceInfo.getLockId());
                    mView.getLockView().onUnLockSuccess();
                    if(pairdKeyList!=null&&currentUnLockDeviceInfo!=null){
                        // Other screens listening on OPEN_LOCK_ACTION learn which community's lock
                        // was opened.
                        sendBroadCoastData(pairdKeyList.get(currentUnLockDeviceInfo.getPostion()).getCommunityId());
                    }
                }else {
                    currentUnLockDeviceInfo.setOpened(false);
                    mView.getLockView().onUnLockFail();
                    // Result 4 gets the no-permission message, and any other nonzero result is
                    // turned into text by DGConstants.parseBlueLockResult.
                    if(result==4){
                        ToastUtil.showTextViewPrompt(R.string.dg_open_lock_no_permission);
                    }else{
                        ToastUtil.showTextViewPrompt(DGConstants.parseBlueLockResult(result));
                    }
                }
            }
        }
        @Override
        public void servicefoundCallBack(int result, int status) {
        }
        @Override
        public void readDeviceConfigCallBack(int result, int advTime, int disconnectTime, int txPower, int activeTime) {
        }
        @Override
        public void setDeviceConfigCallBack(int result) {
        }
        @Override
        public void readVerInfoCallBack(int result, String HWVersion, String SWVersion, int configFlag) {
        }
    };

    public DoorGuardOpenLockNewPresenter() {
    }

    public DoorGuardOpenLockNewPresenter(DoorGuardOpenLockNewFragmentContractor.View mView) {
        this.mView=mView;
        this.model=new DoorGuardOpenLockModel(mView);
    }

    @Override
    public Header onCreateHeader(Header.Builder builder) {
        builder.setTitle(R.string.dg_open_lock);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                ((Activity) mView.getContext()).finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        builder.setRightButton(R.string.dg_apply, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                toApplyCard();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return builder.build();
    }

    /**
     * Both collections only grow during a scan, so they must be cleared before a rescan or matched
     * keys would be listed twice.
     */
    public void reset() {
        pairdKeyList.clear();
        aroundDeviceList.clear();
    }

    @Override
    public void getAllKeyList() {
        MyLog.e("获取所有钥匙列表");
        String userId=SharedPreferencesUtil.getInstance().getUserId();
        if(!TextUtils.isEmpty(userId)){
            addQueue(model.doGetAllKeys(userId)
                    .subscribe(new Observer<List<TNPDoorGuardKeyListOutput>>() {
                        @Override
                        public void onCompleted() {
                            if(mView==null){
                                return;
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Only RxError carries an error code that can be mapped to a user
                            // message; other failures show nothing.
                            if(e instanceof RxError) {
                                RxError err = (RxError) e;
                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(err.errorCode).userMessage);
                            }
                        }
                        @Override
                        public void onNext(List<TNPDoorGuardKeyListOutput> tnpDoorGuardKeyListOutputs) {
                            MyLog.e("获取到所有的key");
                            MyLog.e(tnpDoorGuardKeyListOutputs);
                            DoorGuardSharedPreferencesUtil.getInstance().putBeaconKeyList(tnpDoorGuardKeyListOutputs);
                        }
                    }));
        }
    }

    private void sendBroadCoastData(String communityId){
        LocalBroadcastManager lbm= LocalBroadcastManager.getInstance(mView.getContext());
        Intent intent=new Intent();
        intent.setAction(OPEN_LOCK_ACTION);
        intent.putExtra("communityId",communityId);
        lbm.sendBroadcast(intent);
    }

    public void pairDeviceAndKey(){
        MyLog.e("扫描门锁完成");
        // With no cached key list, neither onBleScanSuccess nor onBleScanFail is called, so the
        // lock view gets no scan result.
        if(DoorGuardSharedPreferencesUtil.getInstance().getBeaconKeyList()!=null){
            cachedkeyList= DoorGuardSharedPreferencesUtil.getInstance().getBeaconKeyList();
            if(cachedkeyList!=null){
                for (TNPDoorGuardKeyListOutput key:cachedkeyList){
                    String tBeaconID=key.getDeviceId();
                    // A key matches when its decimal device id is a key of aroundDeviceList.
                    if(aroundDeviceList.containsKey(tBeaconID)){
                        pairdKeyList.add(key);
                    }
                }
            }
            MyLog.e("扫描到周边门锁");
            MyLog.e(pairdKeyList);
            if(pairdKeyList!=null&&pairdKeyList.size()>0){
                // Clearing the selection makes openCloseDeviceCallBack ignore late results from a
                // lock chosen before this scan.
                currentUnLockDeviceInfo=null;
                mView.getLockView().onBleScanSuccess(pairdKeyList);
            }else{
                mView.getLockView().onBleScanFail();
            }
        }
    }
    @Override
    public void startScan() {
        MyLog.e("扫描周围设备");
        // The callback is set again because onTimeOut clears it.
        model.setCallback(mDoorGuardCallBack);
        mView.getLockView();
        model.doScanBleDevice(LockView.DEVICE_SCAN_TIME);
    }
    private SelectedDeviceInfo currentUnLockDeviceInfo=null;
    @Override
    public void startOpenLock(int position) {
        model.setCallback(mDoorGuardCallBack);
        // A device that was opened is disconnected only when the user switches to a different
        // position.
        if(currentUnLockDeviceInfo!=null&&currentUnLockDeviceInfo.getPostion()!=position&&currentUnLockDeviceInfo.isOpened()){
            MyLog.e("需要断开设备连接");
            model.doDisconnectDevice(currentUnLockDeviceInfo.getDestDevice());
        }
        // The model receives the key at this position along with every nearby device and returns
        // the selection used to match later lock results.
        currentUnLockDeviceInfo=model.doUnLockDevice(position,pairdKeyList.get(position),aroundDeviceList);
    }

    /**
     * Action string used both to send the post-unlock broadcast and, by receivers, to listen for
     * it.
     */
    public static String OPEN_LOCK_ACTION="com.syvero.toon.doorGuard.openLock";

    @Override
    public void uploadUnLockHistory(String lockId) {
        String userId=SharedPreferencesUtil.getInstance().getUserId();
        if(!TextUtils.isEmpty(userId)){
            // The unlock time is sent as epoch milliseconds in string form.
            addQueue(model.doUploadUnLockDeviceHistory(userId,lockId, String.valueOf(System.currentTimeMillis()))
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onCompleted() {
                            if(mView==null){
                                return;
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            MyLog.e(e);
                            if(e instanceof RxError) {
                                RxError err = (RxError) e;
                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(err.errorCode).userMessage);
                            }
                        }

                        @Override
                        public void onNext(String s) {

                        }
                    }));
        }else{
            MyLog.e("上传开锁日志时用户ID未找到");
        }
    }

    @Override
    public void createShortCut() {
        Intent intent = new Intent(mView.getContext(), DoorGuardMainActivity.class);
        // The shortcut opens the main activity with entrance_type set to 8.
        intent.putExtra("entrance_type", 8);
        model.doCreateShortCut(mView.getContext(),mView.getContext().getString(R.string.toon_door_guard),intent,R.drawable.ic_door_guard_shortcut,false);
    }
    @Override
    public void toApplyCard() {
        OpenDoorGuardUserAssist.getInstance().openApplyDoorGuard((Activity) mView.getContext());
    }

    @Override
    public void onTimeOut() {
        // Marking the lock as not opened means switching to another position will not try to
        // disconnect it.
        if(currentUnLockDeviceInfo!=null){
            currentUnLockDeviceInfo.setOpened(false);
        }
        // With no callback set, late scan or lock events are dropped until startScan or
        // startOpenLock sets it again.
        model.setCallback(null);
    }
}

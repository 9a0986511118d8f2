/*
 * Scans for a nearby door lock, connects to the first one that qualifies, and reports whether it
 * has already been initialised. startScan resets the search state, registers doorGuardCallBack and
 * starts a timed SDK scan. Scan hits pick the device, the end-of-scan callback connects to it, and
 * service discovery triggers a version read. The version callback then disconnects and calls
 * onNotInit or onIsInit on the view. stopScan halts scanning and unregisters the callback.
 */
package com.syvero.doorguard.manager.presenter;

import com.dh.bluelock.object.LEDevice;
import com.syvero.doorguard.R;
import com.syvero.doorguard.common.DoorGuardUtil;
import com.syvero.doorguard.common.MyLog;
import com.syvero.doorguard.manager.contract.DoorGuardScanDeviceContract;
import com.syvero.doorguard.manager.model.DoorGuardCallBack;
import com.syvero.doorguard.manager.model.DoorGuardModel;
import com.syvero.toon.common.utils.ToastUtil;

public class DoorGuardScanDevicePresenter implements DoorGuardScanDeviceContract.Presenter {

    private DoorGuardScanDeviceContract.View mView;

    /**
     * Latches on the first match so later scan hits cannot replace resultDevice; startScan resets
     * it.
     */
    private boolean has_find = false;

    /**
     * The chosen lock. It is kept after disconnecting so that onNotInit can hand it to the view.
     */
    private LEDevice resultDevice;

    private DoorGuardCallBack doorGuardCallBack = new DoorGuardCallBack() {
        @Override
        public void scanDeviceCallBack(LEDevice leDevice, int result, int rssi) {
            MyLog.e("scanDeviceCallBack()");
            //如果没找到设备，并且这个设备是门锁(deviceType==05)类型，矫正模式的灵敏度
            if (!has_find && leDevice.getDeviceType().equals("05") && DoorGuardUtil.getDistance(leDevice.getRssi()) <= 0.3) {
                has_find = true;
                resultDevice = leDevice;
                MyLog.e("find resultDevice:id=" + leDevice.getDeviceId() + ", result = " + result + ", rssi = " + rssi);
            }
        }

        @Override
        public void scanDeviceEndCallBack(int result) {
            MyLog.e("on scanDeviceEndCallBack, i=" + result);
            // Connecting waits until the scan window ends, so only the single device latched
            // during the scan is used.
            if (resultDevice == null) {
                ToastUtil.showTextViewPrompt(R.string.dg_device_scan_not_found);
                mView.dismissLoadingDialog();
            } else {
                //门锁连接
                DoorGuardModel.getInstance().connect(resultDevice);
            }
        }

        @Override
        public void connectDeviceCallBack(int result, int status) {
            MyLog.e("connectDeviceCallBack() result =" + result + ",status=" + status);
            if (result != 0) {
                mView.dismissLoadingDialog();
                ToastUtil.showTextViewPrompt(R.string.dg_device_init_connect_failed);
            }
        }

        @Override
        public void servicefoundCallBack(int result, int status) {
            MyLog.e("servicefoundCallBack() result =" + result + ",status=" + status);
            //判断有没有初始化
            if (result == 0) {
                //开启读取SDK版本信息的接口，读回的回调来判断初始化配置标志位
                DoorGuardUtil.getInstance().readVerInfo(resultDevice);
            } else {
                mView.dismissLoadingDialog();
                ToastUtil.showTextViewPrompt(R.string.dg_device_init_connect_failed);
            }
        }

        @Override
        public void openCloseDeviceCallBack(int result, int status, String... args) {

        }

        @Override
        public void readVerInfoCallBack(int result, String HWVersion, String SWVersion, int configFlag) {
            MyLog.e("readVerInfoCallBack() result =" + result);
            // Dismissed first because both branches below end the flow.
            mView.dismissLoadingDialog();
            if (result == 0) {
                //A value 0x01 indicates, device have inited; otherwise, is not inited.
                //取消与蓝牙设备连接
                DoorGuardUtil.getInstance().disconnectDevice(resultDevice);
                // For example, configFlag 0x02 gives 0 and is reported as not initialised, while
                // 0x03 gives 1 and is reported as initialised.
                if ((configFlag & 0x01) == 0) {
                    //设备未初始化
                    MyLog.e("设备未初始化 thread id=" + Thread.currentThread().getId());
                    mView.onNotInit(resultDevice);
                } else {
                    MyLog.e("设备已初始化");
                    mView.onIsInit();
                }
            } else {
                DoorGuardUtil.getInstance().disconnectDevice(resultDevice);
                ToastUtil.showTextViewPrompt(R.string.dg_device_scan_read_verinfo_failed);
            }
        }

        @Override
        public void readDeviceConfigCallBack(int result, int advTime, int disconnectTime, int txPower, int activeTime) {
            MyLog.e("添加门锁 readDeviceConfigCallBack()");
        }

        @Override
        public void setDeviceConfigCallBack(int result) {
            MyLog.e("添加门锁 setDeviceConfigCallBack()");
        }

        @Override
        public void modifyDevicePasswordCallBack(int result) {
            MyLog.e("添加门锁 modifyDevicePasswordCallBack()");
        }
    };

    @Override
    public void onDestroyPresenter() {
        mView = null;
        // Releases the device. In this class the SDK callback is removed only by stopScan.
        resultDevice = null;
    }

    @Override
    public void startScan() {
        has_find = false;
        resultDevice = null;
        //给SDK增加回调接口
        DoorGuardUtil.getInstance().addResultCallback(doorGuardCallBack);
        DoorGuardUtil.getInstance().setResultCallBack();
        //直接在sdk扫描门锁
        DoorGuardUtil.getInstance().scanDevice(mView.getContext().getResources().getInteger(R.integer.dg_device_scan_time));
    }

    @Override
    public void setView(DoorGuardScanDeviceContract.View view) {
        mView = view;
    }

    @Override
    public void stopScan() {
        DoorGuardUtil.getInstance().stopScanDevice();
        DoorGuardUtil.getInstance().addResultCallback(null);
        DoorGuardUtil.getInstance().setResultCallBack();
    }
}

/*
 * Sets up a new door lock over Bluetooth as a chain of SDK callbacks plus one server request.
 * initDevice stores the device and registers doorGuardCallBack with DoorGuardUtil. After
 * connect(), a successful service discovery reads the device configuration, and a successful read
 * writes it back. A successful write then asks the server for an admin password in getDevicePwd,
 * and setDeviceInfo writes the returned value to the lock. The password-change callback ends the
 * flow by disconnecting and closing the screen; a failed step dismisses the loading dialog and
 * shows a prompt for that step. setView must be called before any of this runs.
 */
package com.syvero.doorguard.manager.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.dh.bluelock.object.LEDevice;
import com.syvero.doorguard.R;
import com.syvero.doorguard.common.DGCommonProvider;
import com.syvero.doorguard.common.DoorGuardUtil;
import com.syvero.doorguard.common.MyLog;
import com.syvero.doorguard.manager.bean.TNPBeaconInitDeviceInput;
import com.syvero.doorguard.manager.bean.TNPBeaconInitDeviceResult;
import com.syvero.doorguard.manager.contract.DoorGuardInitDeviceContract;
import com.syvero.doorguard.manager.model.DoorGuardCallBack;
import com.syvero.doorguard.manager.model.DoorGuardModel;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.ToastUtil;
import com.toon.logger.log.ToonLog;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 门锁初始化
 */
public class DoorGuardInitDevicePresenter implements DoorGuardInitDeviceContract.Presenter {
    private static final String TAG = DoorGuardInitDevicePresenter.class.getSimpleName();

    private DoorGuardInitDeviceContract.View mView;
    /**
     * The lock being set up. Every later step reads its id, and disConnect sets it to null, so no
     * step may run after disconnecting.
     */
    private LEDevice device;

    /**
     * One callback serves all stages. The service, config-read and config-write callbacks start
     * the next step only on result 0. Scan and open/close events are ignored.
     */
    private DoorGuardCallBack doorGuardCallBack = new DoorGuardCallBack() {
        @Override
        public void scanDeviceCallBack(LEDevice leDevice, int result, int rssi) {

        }

        @Override
        public void scanDeviceEndCallBack(int result) {

        }

        @Override
        public void connectDeviceCallBack(int result, int status) {
            MyLog.e("connectDeviceCallBack() result =" + result + ",status=" + status);
            // Only failure is handled here; on success the flow continues in servicefoundCallBack.
            if (result != 0) {
                //e 设备连接超时
                mView.dismissLoadingDialog();
                ToastUtil.showTextViewPrompt(R.string.dg_device_init_connect_timeout);
            }
        }

        @Override
        public void servicefoundCallBack(int result, int status) {
            MyLog.e("servicefoundCallBack() result =" + result + ",status=" + status);
            if (result == 0) {
                //读取设备配置，为下一步设置密码做铺垫
                DoorGuardUtil.getInstance().readDeviceConfig(device, device.getDeviceId(), "12345678");
            } else {
                mView.dismissLoadingDialog();
                ToastUtil.showTextViewPrompt(R.string.dg_device_init_connect_failed);
            }
        }

        @Override
        public void openCloseDeviceCallBack(int result, int battery, String... args) {

        }

        @Override
        public void readVerInfoCallBack(int result, String HWVersion, String SWVersion, int configFlag) {
        }

        @Override
        public void readDeviceConfigCallBack(int result, int advTime, int disconnectTime, int txPower, int activeTime) {
            // TODO: advTime,disconnectTime,txPower三个值的意义要看一下
            MyLog.e("readDeviceConfigCallBack() result=" + result);
            if (result == 0) {
                // The three values just read are passed back unchanged, with 400 as the last
                // argument; the activeTime that was read is not passed on.
                DoorGuardUtil.getInstance().setDeviceConfig(device, device.getDeviceId(), "12345678", advTime, disconnectTime, txPower, 400);
            } else {
                //e 设备初始化失败[01]###
                mView.dismissLoadingDialog();
                ToastUtil.showTextViewPrompt(R.string.dg_device_init_failed_01);
            }
        }

        @Override
        public void setDeviceConfigCallBack(int result) {
            MyLog.e("setDeviceConfigCallBack() result=" + result);
            if (result == 0) {
                // The server is asked for a password only after the lock accepts the config write.
                getDevicePwd();
            } else {
                //e 设备初始化失败[02]###
                mView.dismissLoadingDialog();
                ToastUtil.showTextViewPrompt(R.string.dg_device_init_failed_02);
            }
        }

        @Override
        public void modifyDevicePasswordCallBack(int result) {
            MyLog.e("modifyDevicePasswordCallBack() result=" + result);
            // The dialog is dismissed on both outcomes because this is the last step of the chain.
            mView.dismissLoadingDialog();
            if (result == 0) {
                //设备初始化设置成功！
                ToastUtil.showTextViewPrompt(R.string.dg_device_init_success);
                // Runs while device is still set, since disConnect needs it to drop the link
                // before clearing it.
                disConnect();
                mView.finishActivity();
            } else {
                //e 设备初始化失败[04]###
                ToastUtil.showTextViewPrompt(R.string.dg_device_init_failed_04);
            }
        }
    };
    /**
     * Holds the server request so onDestroyPresenter can cancel it; it is null after destroy.
     */
    private CompositeSubscription mSubscription;

    public DoorGuardInitDevicePresenter() {
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        if (mSubscription != null) {
            // Unsubscribing stops onNext and onError from running against mView, which has just
            // been set to null.
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    @Override
    public void setView(DoorGuardInitDeviceContract.View view) {
        mView = view;
    }

    @Override
    public void initDevice(LEDevice leDevice) {
        device = leDevice;
        // The callback is added and then applied through setResultCallBack; both must happen
        // before connect() is called.
        DoorGuardUtil.getInstance().addResultCallback(doorGuardCallBack);
        DoorGuardUtil.getInstance().setResultCallBack();
    }

    @Override
    public void getLocation() {
        //开启GPS获取经纬度
        DGCommonProvider.openLocation((Activity) mView, 2, 2);
    }

    /**
     * 获取门锁密码
     */
    @Override
    public void getDevicePwd() {
        MyLog.e("commit() 提交配置信息，获取新密码");
        TNPBeaconInitDeviceInput input = new TNPBeaconInitDeviceInput();
        input.setFeedId(mView.getCommunityFeedId());
        input.setLockClassType(mView.getDeviceType() + "");
        input.setBizTitle(mView.getDeviceName());
        input.setAdministratorId(mView.getAdminId());
        input.setCommunityId(mView.getCommunityId());
        // Attendance type is sent only when the attendance string is non-empty and parses to a
        // non-zero integer. A non-numeric value makes Integer.valueOf throw NumberFormatException.
        if (!TextUtils.isEmpty(mView.getAttendance()) && Integer.valueOf(mView.getAttendance()) != 0) {
            input.setAttendType(mView.getAttendanceType());
        }
        input.setLongitude(mView.getLongitude());
        input.setLatitude(mView.getLatitude());
        // Converts the hexadecimal device id to its decimal string. For example, "1A2B" becomes
        // "6699".
        String deviceId = Long.toString(Long.parseLong(device.getDeviceId(), 16));
        input.setDeviceId(deviceId);
        input.setBizTypeId("05");

        Subscription subscription = DoorGuardModel.getInstance().initDevice(input)
                .subscribeOn(Schedulers.io())// 在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPBeaconInitDeviceResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoadingDialog();
                        // Assumes every error arriving here is an RxError. The code is compared
                        // through its decimal string, so errorCode 57 selects the first prompt and
                        // any other code selects the generic failure.
                        RxError rxError = (RxError) e;
                        if ("57".equals(Integer.toString(rxError.errorCode))) {
                            //e 设备已被其他人当前初始化
                            ToastUtil.showTextViewPrompt(R.string.dg_device_inited);
                        } else {
                            //e 设备初始化失败[03]###
                            ToastUtil.showTextViewPrompt(R.string.dg_device_init_failed_03);
                            ToonLog.log_e(TAG, "设备初始化失败[03] error code =" + rxError.errorCode);
                        }
                    }

                    @Override
                    public void onNext(TNPBeaconInitDeviceResult data) {
                        // For a null result nothing further happens, and no password is written.
                        if (data != null) {
                            setDeviceInfo(data);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * 连接设备
     */
    @Override
    public void connect() {
        MyLog.e("连接设备初始化");
        //连接后会返回connect回调
        DoorGuardModel.getInstance().connect(device);
    }

    /**
     * 连接断开
     */
    @Override
    public void disConnect() {
        DoorGuardUtil.getInstance().disconnectDevice(device);
        // Once device is cleared, initDevice must be called again before another connect.
        device = null;
        // Registers null in place of this presenter's callback and re-applies it, undoing what
        // initDevice set up.
        DoorGuardUtil.getInstance().addResultCallback(null);
        DoorGuardUtil.getInstance().setResultCallBack();
    }

    /**
     * 写入设备新管理员密码，对设备进行初始化设置
     */
    private void setDeviceInfo(TNPBeaconInitDeviceResult data) {
        MyLog.e("setDeviceInfo() 写入后台传入密码配置");
        //设备管理员密码转换为十六进制字符
        String newPwd = DoorGuardUtil.IntToHexStr(Integer.parseInt(data.getDeviceAdminPWD()), 8);
        DoorGuardUtil.getInstance().oneKeyChangeDevPsw(device, device.getDeviceId(), "12345678", newPwd);
    }

}

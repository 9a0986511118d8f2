/*
 * Open-lock tab. checkAndScan asks BleUtil to verify Bluetooth, location permission and location
 * service, and BleUtil answers through checkOk, checkFail or checkPermission. On checkOk the
 * presenter fetches the key list, resets and starts a scan, and it works with the LockView it gets
 * through getLockView. Lock taps and timeouts from that view are forwarded to the presenter. A
 * granted permission loops back into checkAndScan.
 */
package com.syvero.doorguard.user.view;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.doorguard.R;
import com.syvero.doorguard.common.BleUtil;
import com.syvero.doorguard.user.contract.DoorGuardOpenLockNewFragmentContractor;
import com.syvero.doorguard.user.customview.LockView;
import com.syvero.doorguard.user.presenter.DoorGuardOpenLockNewPresenter;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ToastUtil;

/**
 * 开门页：蓝牙与定位就绪后取钥匙并扫描附近门锁，点击门锁开门
 */
public class DoorGuardOpenLockFragment extends BaseFragment implements DoorGuardOpenLockNewFragmentContractor.View,
        LockView.OnLockListener, BleUtil.BleCheckCallback {
    private static final int REQUEST_LOCATION_PERMISSION = 1;

    private DoorGuardOpenLockNewPresenter mPresenter;
    private LockView mLockView;

    @Override
    protected Header onCreateHeader(RelativeLayout container) {
        // The presenter is created here and kept in mPresenter. setPresenter ignores its argument,
        // so every later use depends on this call having run.
        mPresenter = new DoorGuardOpenLockNewPresenter(this);
        return mPresenter.onCreateHeader(new Header.Builder(getContext(), container));
    }

    @Override
    protected View onCreateContentView() {
        View view = View.inflate(getContext(), R.layout.fragment_door_guard_open_lock, null);
        mLockView = (LockView) view.findViewById(R.id.lock_view);
        mLockView.setOnLockListener(this);
        view.findViewById(R.id.tv_create_shortcut).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                mPresenter.createShortCut();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        checkAndScan();
    }

    /**
     * 检查蓝牙、定位权限与位置服务，全部就绪后取钥匙并重新扫描
     */
    public void checkAndScan() {
        // Casts the host activity, so this fragment must be hosted by DoorGuardMainActivity.
        BleUtil.getInstance().checkBlePermission(getActivity(), DoorGuardMainActivity.class.getName(),
                ((DoorGuardMainActivity) getActivity()).isFromShortcut(), this);
    }

    @Override
    public void checkOk() {
        // Keys are requested before the reset and the new scan, in this order.
        mPresenter.getAllKeyList();
        mPresenter.reset();
        mPresenter.startScan();
    }

    @Override
    public void checkFail(String message) {
        ToastUtil.showTextViewPrompt(message);
    }

    @Override
    public void checkPermission(String... permissions) {
        // Uses the fragment's own request, so the result comes back to onRequestPermissionsResult
        // below.
        requestPermissions(permissions, REQUEST_LOCATION_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first permission's result is checked. An empty result array, as when the
        // request is interrupted, counts as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            checkAndScan();
        } else {
            // Denials are handed back to BleUtil with the requested permissions.
            BleUtil.getInstance().checkPermissionFunc(getActivity(), permissions);
        }
    }

    @Override
    public LockView getLockView() {
        return mLockView;
    }

    @Override
    public void onLockClick(int position) {
        mPresenter.startOpenLock(position);
    }

    @Override
    public void onTimeOut() {
        mPresenter.onTimeOut();
    }

    @Override
    public void setPresenter(Object presenter) {
    }

    @Override
    public void onDestroyView() {
        // 不再接收门锁结果：页面离开后扫描结束或开门结果到来时不再触及本页
        mPresenter.onTimeOut();
        mPresenter.onDestroyPresenter();
        super.onDestroyView();
    }
}

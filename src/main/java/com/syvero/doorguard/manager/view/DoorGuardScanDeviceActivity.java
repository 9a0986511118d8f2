/*
 * Adds a lock by starting a Bluetooth scan through the presenter when the scan button is tapped.
 * The presenter answers with onIsInit, which shows a toast that the lock is already initialized.
 * It can also answer with onNotInit, which opens the init page with this page's extras plus the
 * found device. This page then finishes, so back from the init page skips it. The scan is stopped
 * on destroy before the presenter is released.
 */
package com.syvero.doorguard.manager.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.dh.bluelock.object.LEDevice;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.doorguard.R;
import com.syvero.doorguard.common.DGConstants;
import com.syvero.doorguard.manager.contract.DoorGuardScanDeviceContract;
import com.syvero.doorguard.manager.presenter.DoorGuardScanDevicePresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ToastUtil;

/**
 * 添加门锁：搜索贴近手机的门锁，未初始化则进入初始化页
 */
public class DoorGuardScanDeviceActivity extends BaseTitleActivity implements DoorGuardScanDeviceContract.View,
        View.OnClickListener {
    private DoorGuardScanDeviceContract.Presenter mPresenter;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container)
                .setTitle(R.string.dg_add_lock)
                .setBackButton(this)
                .build();
    }

    @Override
    public View onCreateContentView() {
        return View.inflate(this, R.layout.activity_door_guard_scan_device, null);
    }

    @Override
    public void initDataForActivity() {
        mPresenter = new DoorGuardScanDevicePresenter();
        mPresenter.setView(this);
    }

    @Override
    public void setViewListener() {
        findViewById(R.id.tv_scan).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.getId() == R.id.tv_scan) {
            // The loading dialog is shown before the scan starts, so the dialog is up while the
            // scan runs.
            showLoadingDialog(true);
            mPresenter.startScan();
        } else {
            finish();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onIsInit() {
        ToastUtil.showTextViewPrompt(R.string.dg_device_inited);
    }

    @Override
    public void onNotInit(LEDevice dev) {
        Intent intent = new Intent(this, DoorGuardInitDeviceActivity.class).putExtras(getIntent());
        // The device is added on top of the forwarded community and admin extras under
        // EXTRA_DEVICE_INFO. The init page reads it from there.
        intent.putExtra(DGConstants.EXTRA_DEVICE_INFO, dev);
        startActivity(intent);
        // Finishing here keeps only one of scan or init in the back stack.
        finish();
    }

    @Override
    public void setPresenter(DoorGuardScanDeviceContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // The scan is stopped first, so no result arrives at a presenter that is already released.
        mPresenter.stopScan();
        mPresenter.onDestroyPresenter();
        super.onDestroy();
    }
}

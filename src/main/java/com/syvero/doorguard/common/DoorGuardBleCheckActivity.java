/*
 * initDataFromFront reads the target page's class name from the intent, and the button sends the
 * user to the Bluetooth settings. The check sits in onResume, so it runs both when the page first
 * shows and each time the user comes back from settings. When Bluetooth is on, the target page is
 * started from its class name and this page closes. The back button closes the page without
 * opening anything.
 */
package com.syvero.doorguard.common;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.doorguard.R;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

/**
 * 蓝牙未打开时的提示页：去设置打开蓝牙，回到本页时蓝牙已开则进入 targetPageClassName 页面并关闭本页
 */
public class DoorGuardBleCheckActivity extends BaseTitleActivity {
    private String mTargetPage;

    @Override
    public void initDataFromFront() {
        mTargetPage = getIntent().getStringExtra(DGConstants.TARGET_PAGE_NAME);
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container)
                .setTitle(R.string.toon_door_guard)
                .setBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        finish();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                })
                .build();
    }

    @Override
    public View onCreateContentView() {
        return View.inflate(this, R.layout.activity_door_guard_ble_check, null);
    }

    @Override
    public void setViewListener() {
        findViewById(R.id.tv_open_ble).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                BleUtil.getInstance().toOpenBleSetting(DoorGuardBleCheckActivity.this);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (BleUtil.getInstance().checkBleEnabled(this)) {
            try {
                // The extra holds a fully qualified class name, which Class.forName resolves to
                // the Activity to start.
                startActivity(new Intent(this, Class.forName(mTargetPage)));
            } catch (ClassNotFoundException e) {
                MyLog.e(e);
            }
            // finish runs even when the class can't be found, so the page closes after logging
            // rather than staying up with Bluetooth already on.
            finish();
        }
    }
}

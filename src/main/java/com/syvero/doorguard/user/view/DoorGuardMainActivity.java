/*
 * Home screen with three tabs sharing one frame, with the open-lock tab checked at start. Each tab
 * change replaces the frame with a new fragment. The open-lock fragment is remembered so that
 * returning from the Bluetooth or location settings can rerun its checks and scan. That fragment
 * also asks this activity whether it was opened from a shortcut.
 */
package com.syvero.doorguard.user.view;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.syvero.doorguard.R;
import com.syvero.doorguard.common.DGConstants;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

/**
 * 智能门禁主页：开门、我的门卡、开门记录三个页签，默认开门。
 * 从桌面快捷方式进入时 entrance_type 为 DGConstants.ENTRANCE_TYPE_SHORTCUT。
 */
public class DoorGuardMainActivity extends BaseTitleActivity implements RadioGroup.OnCheckedChangeListener {
    private int mEntranceType;
    private DoorGuardOpenLockFragment mOpenLockFragment;

    @Override
    public void initDataFromFront() {
        // DEFAULT_CASE is used when the intent carries no entrance type, and isFromShortcut is
        // then false.
        mEntranceType = getIntent().getIntExtra(DGConstants.EXTRA_ENTRANCE_TYPE, DGConstants.DEFAULT_CASE);
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return null;
    }

    @Override
    public View onCreateContentView() {
        return View.inflate(this, R.layout.activity_door_guard_main, null);
    }

    @Override
    public void setViewListener() {
        RadioGroup tabs = (RadioGroup) findViewById(R.id.rg_door_guard_tab);
        // The listener is attached before check, so the initial check builds and shows the
        // open-lock fragment.
        tabs.setOnCheckedChangeListener(this);
        tabs.check(R.id.rb_open_lock);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Fragment fragment;
        if (checkedId == R.id.rb_card) {
            fragment = new DoorGuardCardFragment();
        } else if (checkedId == R.id.rb_history) {
            fragment = new DoorGuardUnlockHistoryFragment();
        } else {
            // Any id other than the card and history tabs falls through to open lock, and only
            // this branch updates the remembered fragment.
            fragment = mOpenLockFragment = new DoorGuardOpenLockFragment();
        }
        // A new fragment is built on every switch, so a tab does not keep its state after the user
        // leaves it.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_door_guard, fragment).commit();
    }

    public boolean isFromShortcut() {
        return mEntranceType == DGConstants.ENTRANCE_TYPE_SHORTCUT;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从蓝牙或位置设置返回后重新检查
        if ((requestCode == DGConstants.REQUEST_ENABLE_BT || requestCode == DGConstants.REQUEST_ENABLE_GPS)
                && mOpenLockFragment != null && mOpenLockFragment.isAdded()) {
            mOpenLockFragment.checkAndScan();
        }
    }
}

/*
 * Shows one managed community, with its name as the header title, and branches to two pages. One
 * page holds card tactics and locks, the other adds a lock. Each branch forwards every extra of
 * this page's intent to the next page. As a result, community and admin ids reach the scan and
 * init pages without being read here.
 */
package com.syvero.doorguard.manager.view;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.doorguard.R;
import com.syvero.doorguard.common.DGConstants;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

/**
 * 管理员的一个小区：查看门卡策略与门锁，或添加门锁。小区与管理员信息原样带给下一页
 */
public class DoorGuardPropertyManagerActivity extends BaseTitleActivity implements View.OnClickListener {

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container)
                .setTitle(getIntent().getStringExtra(DGConstants.EXTRA_COMMUNITY_NAME))
                .setBackButton(this)
                .build();
    }

    @Override
    public View onCreateContentView() {
        return View.inflate(this, R.layout.activity_door_guard_property_manager, null);
    }

    @Override
    public void setViewListener() {
        findViewById(R.id.tv_tactic_lock).setOnClickListener(this);
        findViewById(R.id.tv_add_lock).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.getId() == R.id.tv_tactic_lock) {
            // putExtras(getIntent()) copies all extras of the incoming intent, so later pages read
            // the same keys.
            startActivity(new Intent(this, DoorGuardTacticListActivity.class).putExtras(getIntent()));
        } else if (v.getId() == R.id.tv_add_lock) {
            startActivity(new Intent(this, DoorGuardScanDeviceActivity.class).putExtras(getIntent()));
        } else {
            // Reached by the header back button, which uses this listener.
            finish();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}

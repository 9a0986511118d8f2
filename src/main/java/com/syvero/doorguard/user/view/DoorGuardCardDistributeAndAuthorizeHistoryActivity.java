/*
 * Record screen for card distribution and authorization. It has a header with only a back button,
 * no content of its own, and an empty-state image with text shown once its data step runs.
 */
package com.syvero.doorguard.user.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.doorguard.R;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

/**
 * 门卡分发、临时授权记录（entrance_type 区分，customer_id 为门卡）：还没有记录
 */
public class DoorGuardCardDistributeAndAuthorizeHistoryActivity extends BaseTitleActivity {

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container)
                .setTitle(R.string.dg_give_out_history)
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
        // No content view is supplied, so the screen body is left to the no-data view shown in
        // initDataForActivity.
        return null;
    }

    @Override
    public void initDataForActivity() {
        // The empty-state view wraps its content in both directions.
        showNoDataView(R.drawable.dg_ic_not_manager, "dg_history_empty",
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}

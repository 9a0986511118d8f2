/*
 * Read-only card detail screen: a back-button header and three text fields filled directly from
 * the card name, card type and community name extras, which the caller puts on the intent.
 */
package com.syvero.doorguard.user.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.doorguard.R;
import com.syvero.doorguard.common.DGConstants;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

/**
 * 门卡详情：门卡名、类型与所属小区
 */
public class DoorGuardCardKeyDetailActivity extends BaseTitleActivity {

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container)
                .setTitle(R.string.dg_card_detail)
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
        // Each field reads its extra once, when the view is built. No presenter or network call is
        // involved.
        View view = View.inflate(this, R.layout.activity_door_guard_card_detail, null);
        ((TextView) view.findViewById(R.id.tv_card_name)).setText(getIntent().getStringExtra(DGConstants.EXTRA_CARD_NAME));
        ((TextView) view.findViewById(R.id.tv_card_type)).setText(getIntent().getStringExtra(DGConstants.EXTRA_CARD_TYPE_NAME));
        ((TextView) view.findViewById(R.id.tv_community_name)).setText(getIntent().getStringExtra(DGConstants.EXTRA_COMMUNITY_NAME));
        return view;
    }
}

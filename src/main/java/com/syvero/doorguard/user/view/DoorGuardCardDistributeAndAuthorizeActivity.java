/*
 * Screen for giving out a door card or granting temporary access. The entrance type from the
 * intent picks the title and is passed, with the customer id, to the record screen opened by the
 * right header button. Card name and type come straight from intent extras. Tapping the send-to
 * field opens contact selection for the card's feed id, and an OK result for request code 2006
 * writes the chosen contact's title into that field.
 */
package com.syvero.doorguard.user.view;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.doorguard.R;
import com.syvero.doorguard.common.DGConstants;
import com.syvero.doorguard.user.mutual.OpenDoorGuardUserAssist;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.configs.CommonConfig;
import com.syvero.toon.router.provider.feed.TNPFeed;

/**
 * 门卡分发（entrance_type 9）或临时授权（10）：选择要发给的联系人，标题栏进入记录
 */
public class DoorGuardCardDistributeAndAuthorizeActivity extends BaseTitleActivity {
    /**
     * onActivityResult matches this code before it reads the chosen contact.
     */
    private static final int REQUEST_SELECT_CONTACT = 2006;

    private int mEntranceType;
    private String mCustomerId;
    private TextView mSendTo;

    @Override
    public void initDataFromFront() {
        // With no extra, the screen defaults to the distribute type. Only the authorize constant
        // switches the title; any other value gets the give-out title.
        mEntranceType = getIntent().getIntExtra(DGConstants.EXTRA_ENTRANCE_TYPE, DGConstants.ENTRANCE_TYPE_CARD_DISTRIBUTE);
        mCustomerId = getIntent().getStringExtra(DGConstants.EXTRA_CUSTOMER_ID);
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container)
                .setTitle(mEntranceType == DGConstants.ENTRANCE_TYPE_CARD_AUTHORIZE ? R.string.dg_authorize : R.string.dg_give_out)
                .setBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        finish();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                })
                .setRightButton(R.string.dg_give_out_history, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // Passes the same entrance type and customer id on, so the record screen
                        // stays in the same mode.
                        OpenDoorGuardUserAssist.getInstance().openViewHistory(
                                DoorGuardCardDistributeAndAuthorizeActivity.this, mEntranceType, mCustomerId);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                })
                .build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_door_guard_distribute, null);
        ((TextView) view.findViewById(R.id.tv_card_name)).setText(getIntent().getStringExtra(DGConstants.EXTRA_TACTIC_NAME));
        ((TextView) view.findViewById(R.id.tv_card_type)).setText(getIntent().getStringExtra(DGConstants.EXTRA_CARD_TYPE_NAME));
        mSendTo = (TextView) view.findViewById(R.id.tv_send_to);
        return view;
    }

    @Override
    public void setViewListener() {
        mSendTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The card's feed id is read from the intent at click time, not cached.
                OpenDoorGuardUserAssist.getInstance().openSelectContact(DoorGuardCardDistributeAndAuthorizeActivity.this,
                        getIntent().getStringExtra(DGConstants.EXTRA_CARD_FEED_ID));
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or unrelated results fall through and leave the send-to text unchanged.
        if (requestCode == REQUEST_SELECT_CONTACT && resultCode == RESULT_OK) {
            // The contact arrives as a serialized TNPFeed under CommonConfig.CONTACT_FEED.
            TNPFeed feed = (TNPFeed) data.getSerializableExtra(CommonConfig.CONTACT_FEED);
            // Produces the send-to label, two spaces, then the contact title, for example "label
            // title".
            mSendTo.setText(getString(R.string.dg_send_to) + "  " + feed.getTitle());
        }
    }
}

/*
 * Shows a screen where the user picks one of three join modes (open, apply or private) and marks
 * the choice by showing one of three check images. initView reads the current mode from the
 * presenter, replaces out-of-range values with open, and shows the matching check. After that, row
 * clicks only change mMode and the checks in memory. Nothing is sent until the header's finish
 * button passes mMode as a decimal string to presenter.updateData; the back button closes without
 * sending. The lifecycle overrides report start, stop, post-create and post-resume events to the
 * tracing engine before calling the base class.
 */
package com.syvero.toon.business.company.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.org.R;
import com.syvero.toon.business.company.contract.ComExChangeModeSelContract;
import com.syvero.toon.business.company.contract.mvpextension.BaseComView;
import com.syvero.toon.business.company.presenter.ComExchangeModeSelPresenter;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.OnClickListenerThrottle;
import com.syvero.toon.common.utils.ThemeUtil;

@NBSInstrumented
public class ComExchangeModeSelActivity extends BaseComView<ComExChangeModeSelContract.Presenter> implements ComExChangeModeSelContract.View, TraceFieldInterface {

    private ImageView mIvSelectExchange;
    private ImageView mIvSelectOpen;
    private ImageView mIvSelectPrivacy;
    /**
     * After initView this always holds 1, 2 or 3, and its value when finish is tapped is what gets
     * saved.
     */
    private int mMode;//加群方式
    /**
     * These are instance constants, not static ones, and match the values the presenter's join
     * method is compared against.
     */
    public final int EXCHANGE_MODE_OPEN =1;//公开
    public final int EXCHANGE_MODE_APPLY = 2;//申请
    public final int EXCHANGE_MODE_PRIVACY = 3;//私有
    @Override
    protected void initPresenter() {
        if(presenter == null) {
            // The new presenter is not stored here. In the shown code only setPresenter assigns
            // the field, and initView calls presenter directly, so it must be set by then.
            new ComExchangeModeSelPresenter(this);
        }
    }

    @Override
    protected void initView() {
        // All three check images get the same themed drawable, so only their visibility tells the
        // selected mode apart.
        mIvSelectOpen = (ImageView) container.findViewById(R.id.iv_select_open);
        //适配皮肤
        mIvSelectOpen.setImageDrawable(ThemeUtil.getDrawableWithColor("common_selected_blue","inner_element_color"));
        mIvSelectExchange = (ImageView) container.findViewById(R.id.iv_select_exchange);
        //适配皮肤
        mIvSelectExchange.setImageDrawable(ThemeUtil.getDrawableWithColor("common_selected_blue","inner_element_color"));
        mIvSelectPrivacy = (ImageView) container.findViewById(R.id.iv_select_privacy);
        //适配皮肤
        mIvSelectPrivacy.setImageDrawable(ThemeUtil.getDrawableWithColor("common_selected_blue","inner_element_color"));

        mMode = Integer.valueOf(presenter.getJoinMethod());
        // 超出范围时默认为公开
        if(mMode > 3 || mMode < 1) {
            // For example, a stored 0 or 4 becomes 1, and the open check is shown.
            mMode = EXCHANGE_MODE_OPEN;
        }

        // Because of the clamp above, exactly one branch always runs, leaving one check visible
        // and two invisible.
        if(EXCHANGE_MODE_OPEN==mMode ){
            mIvSelectOpen.setVisibility(View.VISIBLE);
            mIvSelectExchange.setVisibility(View.INVISIBLE);
            mIvSelectPrivacy.setVisibility(View.INVISIBLE);
        }else if(EXCHANGE_MODE_APPLY == mMode){
            mIvSelectExchange.setVisibility(View.VISIBLE);
            mIvSelectOpen.setVisibility(View.INVISIBLE);
            mIvSelectPrivacy.setVisibility(View.INVISIBLE);
        }else if(EXCHANGE_MODE_PRIVACY ==mMode){
            mIvSelectExchange.setVisibility(View.INVISIBLE);
            mIvSelectOpen.setVisibility(View.INVISIBLE);
            mIvSelectPrivacy.setVisibility(View.VISIBLE);
        }

        //公开
        container.findViewById(R.id.exchange_mode_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Like the other rows, this only updates mMode and the checks; nothing is saved
                // until finish is tapped.
                NBSEventTraceEngine.onClickEventEnter(view, this);
                mMode = EXCHANGE_MODE_OPEN;
                mIvSelectOpen.setVisibility(View.VISIBLE);
                mIvSelectExchange.setVisibility(View.INVISIBLE);
                mIvSelectPrivacy.setVisibility(View.INVISIBLE);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        //申请加入
        container.findViewById(R.id.exchange_mode_application).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                mMode = EXCHANGE_MODE_APPLY;
                mIvSelectExchange.setVisibility(View.VISIBLE);
                mIvSelectOpen.setVisibility(View.INVISIBLE);
                mIvSelectPrivacy.setVisibility(View.INVISIBLE);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        /**
         * 私有
         */
        LinearLayout privacyLinearLayout = (LinearLayout) container.findViewById(R.id.exchange_mode_privacy);
        // Unlike the other two rows, this one uses the throttled listener, whose onClickBack holds
        // the work and makes no tracing calls.
        privacyLinearLayout.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                mMode = EXCHANGE_MODE_PRIVACY;
                mIvSelectPrivacy.setVisibility(View.VISIBLE);
                mIvSelectExchange.setVisibility(View.INVISIBLE);
                mIvSelectOpen.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    protected void initListener() {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_exchange_mode;
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder hb = new Header.Builder(this, container);
        // Going back never calls updateData, so a changed selection is dropped.
        hb.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        }).setTitle(R.string.card_setting_switch_mode_select);
        hb.setRightButton(R.string.finish, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // Sends the mode as text; for example, private gives "3". The activity is not
                // closed here.
                presenter.updateData(String.valueOf(mMode));
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return hb.build();
    }

    @Override
    public void setPresenter(ComExChangeModeSelContract.Presenter presenter) {
        // This is the only place in the shown code that sets the field used by initView and the
        // finish button.
        this.presenter = presenter;
    }

    @Override
    public void initDataForActivity() {
        // Adds nothing beyond the base class behaviour.
        super.initDataForActivity();
    }

    @Override
    public Context getContext() {
        // Gives the presenter this activity itself as its context.
        return this;
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // The tracing event is reported before the base class runs its own post-create work.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        // Start and stop are reported to the state monitor by class name before the base lifecycle
        // runs.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}

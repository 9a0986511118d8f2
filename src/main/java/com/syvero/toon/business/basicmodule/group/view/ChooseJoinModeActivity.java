/*
 * Screen where the user picks one of three join modes (open, application, validate), marking the
 * chosen row with a blue check drawable on its right. The launching intent supplies the visiting
 * and visited feed ids, the current enroll type and a back title. A presenter is built only when a
 * visiting feed id is present, and the screen closes itself when none was built. Row taps and the
 * header's finish button are forwarded to the presenter, while the show*Choose methods exposed
 * through the contract's view interface move the check mark. Each click handler and lifecycle hook
 * reports enter, exit or lifecycle events to the NBS tracing agent.
 */
package com.syvero.toon.business.basicmodule.group.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.group.R;
import com.syvero.toon.business.basicmodule.group.contract.ChooseJoinModeContract;
import com.syvero.toon.business.basicmodule.group.presenter.ChooseJoinModelPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.ToastUtil;

/**
 * 加入方式
 */
@NBSInstrumented
public class ChooseJoinModeActivity extends BaseTitleActivity implements ChooseJoinModeContract.View {

    /**
     * Stays null when the intent carried no visitFeedId; initDataForActivity then closes the
     * screen instead of using it.
     */
    private ChooseJoinModeContract.Presenter mPresenter;
    private TextView tvApplication;
    private TextView tvOpen;
    private TextView tvValidate;
    private String beVisitFeedId;
    private String enrollType;
    private String backTitle;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // With no extras, every field and the presenter stay null, so initDataForActivity finishes
        // the activity.
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }
        String visitFeedId = getIntent().getStringExtra("visitFeedId");
        beVisitFeedId = getIntent().getStringExtra("beVisitFeedId");
        enrollType = getIntent().getStringExtra("enrollType");
        backTitle= getIntent().getStringExtra("backTitle");
        if (visitFeedId != null) {
            mPresenter = new ChooseJoinModelPresenter(this, visitFeedId, beVisitFeedId, enrollType);
        }
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // Finishing here also keeps the switch below from dereferencing a null presenter.
        if (mPresenter == null) {
            finish();
            return;
        }
        //判断数据 确定是否选中
        switch (Integer.parseInt(mPresenter.getEnrollType())) {
            // The presenter's enroll type maps 0 to open, 1 to application and 2 to validate; any
            // other number leaves no row checked, and a null or non-numeric value makes
            // Integer.parseInt throw NumberFormatException.
            case 0:
                showOpenChoose();
                break;
            case 1:
                showApplicationChoose();
                break;
            case 2:
                showValidateChoose();
                break;
        }

    }


    @Override
    public Header onCreateHeader(RelativeLayout parentView) {
        Header.Builder build = new Header.Builder(this, parentView);
        build.setTitle(R.string.group_select_enroll_type).setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        build.setRightButton(R.string.finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // With no visited feed id the presenter's back-with-data handler runs, otherwise
                // its right-button handler.
                if (TextUtils.isEmpty(beVisitFeedId)) {
                    mPresenter.onBackWithDatePressed();
                } else {
                    mPresenter.onRightButtonPressed();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return build.build();
    }

    @Override
    public View onCreateContentView() {
        return initView();
    }

    /**
     * Inflates the three mode rows and keeps the references that setViewListener and the
     * show*Choose methods dereference, so it must run before them.
     */
    private View initView() {
        View view = View.inflate(getContext(), R.layout.activity_choose_join_model, null);
        tvApplication = (TextView) view.findViewById(R.id.tv_join_mode_application);
        tvOpen = (TextView) view.findViewById(R.id.tv_join_mode_open);
        tvValidate = (TextView) view.findViewById(R.id.tv_join_mode_validate);
        tvApplication.setText(R.string.exchange_mode_application);
        tvOpen.setText(R.string.exchange_mode_open);
        tvValidate.setText(R.string.exchange_mode_privacy);

        return view;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();

        // Row taps only notify the presenter; the check mark itself changes only inside the
        // show*Choose methods.
        tvApplication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                mPresenter.changeApplicationChoose();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        tvOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                mPresenter.changeOpenChoose();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        tvValidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                mPresenter.changeValidateChoose();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }

    @Override
    public void showApplicationChoose() {
        // setCompoundDrawables draws nothing for a drawable without bounds, so they are set from
        // its minimum size; clearing the other two rows keeps exactly one row checked.
        Drawable img_off = getResources().getDrawable(R.drawable.common_selected_blue);
        img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
        tvValidate.setCompoundDrawables(null, null, null, null);
        tvOpen.setCompoundDrawables(null, null, null, null);
        tvApplication.setCompoundDrawables(null, null, img_off, null);
    }

    @Override
    public void showOpenChoose() {
        // Same pattern as showApplicationChoose, with the check placed on the open row.
        Drawable img_off = getResources().getDrawable(R.drawable.common_selected_blue);
        img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
        tvApplication.setCompoundDrawables(null, null, null, null);
        tvValidate.setCompoundDrawables(null, null, null, null);
        tvOpen.setCompoundDrawables(null, null, img_off, null);
    }

    @Override
    public void showToast(String content) {
        ToastUtil.showImageViewPromptLong(AppContextUtils.getAppContext(), content);
    }

    @Override
    public void showValidateChoose() {
        // Same pattern again, with the check placed on the validate row.
        Drawable img_off = getResources().getDrawable(R.drawable.common_selected_blue);
        img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
        tvApplication.setCompoundDrawables(null, null, null, null);
        tvOpen.setCompoundDrawables(null, null, null, null);
        tvValidate.setCompoundDrawables(null, null, img_off, null);
    }

    @Override
    public void setPresenter(ChooseJoinModeContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter may be null when no visitFeedId was supplied; otherwise it is told to
        // release its resources before the reference is dropped.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
        }
        backTitle = null;
        enrollType = null;
        mPresenter = null;
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Reports the lifecycle event to the NBS agent before delegating to the superclass; the
        // three hooks below follow the same pattern.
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
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}

/*
 * Lets the user enter or edit a single description tag and hands it to StaffDesTagAddPresenter on
 * confirm. The presenter chooses add or edit mode, prefills the field through showCurrentTagValue
 * and reads it back through getCurrentTagValue. The header confirm button calls
 * presenter.updateOrNewDesTag only after SecurityStringFilter accepts the text, while the back
 * button leaves without saving.
 */
package com.syvero.toon.business.company.view;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.org.R;
import com.syvero.toon.business.company.contract.StaffDesTagAddContract;
import com.syvero.toon.business.company.contract.mvpextension.BaseComView;
import com.syvero.toon.business.company.presenter.StaffDesTagAddPresenter;
import com.syvero.toon.business.company.view.customview.ForbidIllegalEditText;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.EditTextLengthFilter;
import com.syvero.toon.common.utils.OnClickListenerThrottle;
import com.syvero.toon.common.utils.StringMatchUtil;
import com.syvero.toon.common.utils.ToastUtil;

@NBSInstrumented
public class StaffDesTagAddActivity extends BaseComView<StaffDesTagAddContract.Presenter>
        implements StaffDesTagAddContract.View, TraceFieldInterface {

    private ForbidIllegalEditText mTagInput;

    @Override
    protected void initPresenter() {
        // Only the presenter is constructed here; in this class the field is set through
        // setPresenter.
        new StaffDesTagAddPresenter(this);
    }

    @Override
    public void setPresenter(StaffDesTagAddContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * No listeners are needed here because both user actions sit on the header buttons.
     */
    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        mTagInput = (ForbidIllegalEditText)findViewById(R.id.et_des_tag_input);
        // The tag input is capped with an EditTextLengthFilter limit argument of 8.
        mTagInput.setFilters(new InputFilter[]{new EditTextLengthFilter(this, 8, "")});
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_add_des_tag;
    }

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this,rootView);
        // The presenter must already be set when the header is built, since addTag() picks between
        // the add and edit titles.
        builder.setTitle(presenter.addTag() ? R.string.company_add_tag_title : R.string.company_edit_tag_title);
        builder.setRightButton(R.string.company_confirm, new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                // The text is read at click time, so the presenter sees exactly what was
                // validated.
                String input = mTagInput.getText().toString();
                if (SecurityStringFilter(input)) {
                    presenter.updateOrNewDesTag();
                }
            }
        });
        builder.setBackButton(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                // Back returns through openFrontView without contacting the presenter.
                openFrontView();
            }
        });
        return builder.build();
    }

    /**
     * Returns false for empty input, after a prompt toast, or when StringMatchUtil.isIllegalWord
     * flags the text; true otherwise. For example, "" shows the fill-in toast and the presenter is
     * never called.
     */
    private boolean SecurityStringFilter(String input) {
        boolean canableJump = true;
        if(TextUtils.isEmpty(input)) {
            canableJump = false;
            ToastUtil.showTextViewPrompt(this,getString(R.string.company_fill_des));
        }else if (StringMatchUtil.isIllegalWord(StaffDesTagAddActivity.this,input,getString(R.string.company_illegal_string))){
            canableJump = false;
        } else {
            canableJump = true;
        }
        return canableJump;
    }

    @Override
    public void showCurrentTagValue(String title) {
        // Lets the presenter prefill the field, as when an existing tag is edited.
        mTagInput.setText(title);
    }

    @Override
    public String getCurrentTagValue() {
        return mTagInput.getText().toString();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onPostCreate(Bundle bundle) {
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

/*
 * Collects a new staff member's name, department, phone number and dialling code and passes them
 * to StaffCreatePresenter, which answers through the View callbacks. The header's finish button
 * sends the current field values and phoneCode to presenter.updateStaffInfo. The presenter then
 * drives dialogs with showSuccessDialog or showDispatchCollegeNotifyView and reports results with
 * createStaffSuccess. The isCreatedStaff flag decides whether the back button simply finishes or
 * returns through openFrontViewWithData. showEtHint keeps phoneCode in step with the displayed
 * code label, so it must run whenever that label changes.
 */
package com.syvero.toon.business.company.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.org.R;
import com.syvero.toon.business.company.contract.StaffCreateContract;
import com.syvero.toon.business.company.contract.mvpextension.BaseComView;
import com.syvero.toon.business.company.presenter.StaffCreatePresenter;
import com.syvero.toon.business.company.router.ImageRouter;
import com.syvero.toon.business.company.router.ViewRouter;
import com.syvero.toon.business.company.util.CompanyCameraUtil;
import com.syvero.toon.business.company.util.CompanyUtil;
import com.syvero.toon.common.dialog.listener.DialogViewListener;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.SelectPicPopupWindow;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.EditTextLengthFilter;
import com.syvero.toon.common.utils.OnClickListenerThrottle;
import com.toon.logger.log.ToonLog;

import java.io.File;

@NBSInstrumented
public class StaffCreateActivity extends BaseComView<StaffCreateContract.Presenter> implements StaffCreateContract.View, View.OnClickListener, TraceFieldInterface {

    public static final String ORG_FEEDID = "orgFeedId";
    private ShapeImageView ivHead;
    private EditText staff_name_tip;
    private EditText department_name_tip;
    private EditText phone_number_tip;
    private TextView phone_num_type;
    /**
     * Dialling code sent with the phone number; it starts as "0086" and is replaced each time
     * showEtHint reads the code label.
     */
    private String phoneCode = "0086";
    private LinearLayout rlChangeHead;
    private LinearLayout llSetColleague;

    /**
     * Becomes true once a staff card has been created on this screen, so the back button leaves
     * through openFrontViewWithData instead of a plain finish.
     */
    private boolean isCreatedStaff = false;

    @Override
    protected void initPresenter() {
        // The new presenter is not stored here; in this class the presenter field is assigned only
        // through setPresenter.
        new StaffCreatePresenter(this);
    }

    @Override
    protected void initListener() {
        // All three clicks go to onClick, which dispatches on the view id.
        rlChangeHead.setOnClickListener(this);
        phone_num_type.setOnClickListener(this);
        llSetColleague.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        rlChangeHead = (LinearLayout) findViewById(R.id.rl_change_employee_head);
        ivHead = (ShapeImageView) findViewById(R.id.iv_change_employee_head);
        staff_name_tip = (EditText) findViewById(R.id.setting_staff_name_et);
        department_name_tip = (EditText) findViewById(R.id.setting_department_name_et);
        phone_number_tip = (EditText) findViewById(R.id.setting_phone_number_et);
        phone_num_type = (TextView) findViewById(R.id.choose_phone_num_type);
        // The name and department inputs each get an EditTextLengthFilter with a limit argument of
        // 60.
        staff_name_tip.setFilters(new InputFilter[]{new EditTextLengthFilter(getContext(), 60, "")});
        department_name_tip.setFilters(new InputFilter[]{new EditTextLengthFilter(getContext(), 60, "")});
        TextView addStaffMsgTip = (TextView) findViewById(R.id.add_staff_msg_tip);
        // The message tip in this layout is hidden on this screen.
        addStaffMsgTip.setVisibility(View.GONE);
        llSetColleague = (LinearLayout) findViewById(R.id.ll_create_staff_set_colleague);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_staff_card_create;
    }

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setTitle(R.string.create_employee_card);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // With no staff card created there is nothing to report back, so the activity just
                // closes; after a creation it returns through openFrontViewWithData with the code
                // -4.
                if (!isCreatedStaff) {
                    finish();
                } else {
                    openFrontViewWithData(-4, null);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // The throttled listener calls onClickBack; all three field texts and phoneCode are read
        // at click time, not cached.
        builder.setRightButton(R.string.finish, new OnClickListenerThrottle() {
            public void onClickBack(View v) {
                presenter.updateStaffInfo(getName(), getPhoneNum(), getDepartment(), getPhoneCode());
            }
        });
        return builder.build();
    }

    @Override
    public void setPresenter(StaffCreateContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The trace exit is called before the early return so every onClickEventEnter stays paired
        // with an exit, even when no presenter is set.
        if (presenter == null) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        int id = v.getId();
        if (id == R.id.rl_change_employee_head) {
            presenter.openUpdateHeadImgView();
        } else if (id == R.id.choose_phone_num_type) {
            presenter.openChoosePhoneType();
        } else if (id == R.id.ll_create_staff_set_colleague) {
            presenter.openEditAuthStaffView();
        } else {
            // Clicks from any other view are only logged.
            ToonLog.log_d(getTag(), "Unknow View Clicked!");
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Returns null only if the field was never bound, as before initView; otherwise the text,
     * which may be empty.
     */
    private String getName() {
        return staff_name_tip != null ? staff_name_tip.getText().toString() : null;
    }

    private String getPhoneNum() {
        return phone_number_tip != null ? phone_number_tip.getText().toString() : null;
    }

    @Override
    public void showPhoneCode(String code) {
        phone_num_type.setText(code);
    }

    private String getDepartment() {
        return department_name_tip != null ? department_name_tip.getText().toString() : null;
    }

    @Override
    public void showEtHint() {
        // Recomputes phoneCode from the label text; a result of "0000" switches the phone field to
        // the operation-number hint, and any other code to the phone-input hint.
        phoneCode = CompanyUtil.selectTeleCode(phone_num_type.getText().toString());
        if (phoneCode.equals("0000")) {
            phone_number_tip.setHint(R.string.operation_num);
        } else {
            phone_number_tip.setHint(R.string.input_phone);
        }
    }

    @Override
    public void showIvHead(String url) {
        // Loads the head image from the URL, passing the default employee head drawable for both
        // fallback images.
        ImageRouter.DisplayImageWithLoadCache(ivHead, url, R.drawable.default_head_employee132, R.drawable.default_head_employee132, true);
    }

    @Override
    public void showIvHeadLocal(String cameraPath) {
        // A local camera file is shown only when CompanyCameraUtil does not flag its path as
        // illegal; otherwise the current image stays.
        if (!CompanyCameraUtil.illegalImagePath(cameraPath)) {
            ivHead.setImageURI(Uri.fromFile(new File(cameraPath)));
        }
    }

    @Override
    public void showDialogChangeHeadImage(View.OnClickListener onClickListener) {
        // The popup is anchored to contentView at the bottom centre, and the presenter's listener
        // handles whichever option is picked.
        SelectPicPopupWindow selectPicPopupWindow = new SelectPicPopupWindow(getContext(), onClickListener);
        selectPicPopupWindow.showAtLocation(this.contentView,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void showSuccessDialog() {
        // Confirm marks a staff card as created and resets the form for another entry, so a later
        // back press returns through openFrontViewWithData; cancel leaves at once the same way.
        DialogViewListener callback = new DialogViewListener() {
            @Override
            public void btnRightConfirm() {
                isCreatedStaff = true;
                clearStaffInfoForNewStaff();
            }

            @Override
            public void btnLeftCancel() {
                openFrontViewWithData(-4, null);
            }
        };
        ViewRouter.dialogNoTitletTwoBtnHaveCallBackNoCancle(this, getResources().getString(R.string.wait_accept_staff_card),
                getResources().getString(R.string.complete), getResources().getString(R.string.continue_add), callback);
    }

    @Override
    public void showDispatchCollegeNotifyView() {
        // Confirm opens the colleague-assignment view; cancel asks the presenter to create the
        // staff card without assigning colleagues.
        DialogViewListener callback = new DialogViewListener() {
            @Override
            public void btnRightConfirm() {
                presenter.openEditAuthStaffView();
            }

            @Override
            public void btnLeftCancel() {
                presenter.noDispatchCollegeCreateStaff();
            }
        };
        ViewRouter.dialogNoTitletTwoBtnHaveCallBackNoCancle(this, getString(R.string.company_assignment),
                getString(R.string.submit), getString(R.string.company_assignment_colleague), callback);
    }

    /**
     * Resets the form for the next entry: the head image goes back to the default drawable, the
     * three inputs are emptied, the code label returns to its default string and focus moves to
     * the name field.
     */
    private void clearStaffInfoForNewStaff() {
        ImageRouter.DisplayImageWithLoadCache(ivHead, null, R.drawable.default_head_employee132, R.drawable.default_head_employee132, false);
        staff_name_tip.setText("");
        department_name_tip.setText("");
        phone_number_tip.setText("");
        phone_num_type.setText(getString(R.string.phone_code));
        staff_name_tip.requestFocus();
        // This must follow the label reset so phoneCode and the hint match the default code;
        // without it the previous selection's code would be sent with the next staff card.
        showEtHint();
    }

    @Override
    public String getPhoneCode() {
        return phoneCode;
    }

    @Override
    public void createStaffSuccess(boolean isCreatedStaff) {
        this.isCreatedStaff = isCreatedStaff;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Each lifecycle hook notifies the tracing engine first and then calls the superclass.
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

/*
 * Hands an organization's admin role to a new mobile number. getIntentData must run first: it
 * reads the admin entity, the current manager's number and the current manager's tele code from
 * the launching Intent. loadData formats those values for display, and finishChangeManager uses
 * them to check the input and build the transfer request. The country code for the new number
 * comes from the view, openSelectPhoneCodeView opens the picker, and pending requests are
 * cancelled in onDestroyPresenter.
 */
package com.syvero.toon.business.companymanage.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.org.R;
import com.syvero.toon.business.bean.toontnp.TNPTransferOrgCardInput;
import com.syvero.toon.business.company.router.UserRouter;
import com.syvero.toon.business.companymanage.contract.ManagerChangeContract;
import com.syvero.toon.business.companymanage.model.CompanyManageModel;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.toon.logger.log.ToonLog;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class ManagerChangePresenter implements ManagerChangeContract.Presenter{

    /**
     * Intent extra key for the current manager's phone number, read in getIntentData and compared
     * against the new number.
     */
    public static final String OLDMANAGER = "oldManager";
    /**
     * Intent extra key for the current manager's tele code, which loadData turns into the
     * displayed prefix.
     */
    public static final String OLDTELECODE = "oldTelecode";
    private ManagerChangeContract.View mView;
    private ManagerChangeContract.Model mModel;
    private OrgAdminEntity orgAdminEntity;
    private String oldManager;
    private String oldTelecode;
    private CompositeSubscription mSubscription;

    public ManagerChangePresenter(ManagerChangeContract.View view){
        this.mView = view;
        this.mModel = new CompanyManageModel();
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void getIntentData(Intent intent) {
        // The entity supplies the organization feed id for the transfer request and is also passed
        // to the model together with that request.
        orgAdminEntity = (OrgAdminEntity) intent.getSerializableExtra("orgAdminEntity");
        oldManager = intent.getStringExtra(OLDMANAGER);
        oldTelecode = intent.getStringExtra(OLDTELECODE);
    }

    @Override
    public void loadData() {
        if (mView != null) {
            String telephone = TextUtils.isEmpty(oldManager) ? "" : oldManager;
            String telecode = "";
            // A tele code of exactly "0000" is displayed as "+00"; every other value is displayed
            // as "+86".
            if (oldTelecode.equals("0000")) {
                telecode = "+00";
            }else {
                telecode = "+86";
            }
            // With no old number a hint string is shown instead. Otherwise, for example, number
            // 12345678901 with a code other than "0000" shows "+86   12345678901", with the prefix
            // and the number separated by three spaces.
            mView.setOldAccount(TextUtils.isEmpty(telephone) ? mView.getContext().getString(R.string.company_error_hint_admin_transfer) : telecode + "   " + telephone);
        }
    }

    @Override
    public void finishChangeManager(String newManager) {
        // Only input of exactly 11 characters passes, and the characters are not checked to be
        // digits. Anything else, including empty input, shows the enter-phone prompt and sends
        // nothing.
        if (TextUtils.isEmpty(newManager) || newManager.length() != 11) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.company_empty_input_phone));
            return;
        }
        // Entering the same number as the current manager shows an error dialog instead of sending
        // a transfer.
        if (newManager.equals(oldManager)) {
            mView.showErrorDialog(mView.getContext().getString(R.string.company_error_same_account));
            return;
        }
        TNPTransferOrgCardInput tnpTransferOrgCardInput = new TNPTransferOrgCardInput();
        tnpTransferOrgCardInput.setFeedId(orgAdminEntity.getOrgFeedId());
        tnpTransferOrgCardInput.setToMobilePhone(newManager);
        tnpTransferOrgCardInput.setToTeleCode(mView.getPhoneCode());
        if (mView != null) {
            mView.showDialog();
            // Success dismisses the progress dialog and shows the accept dialog. Failure dismisses
            // it and shows the mapped message for an RxError, or logs any other error.
            Subscription subscription = mModel.transferOrgCard(tnpTransferOrgCardInput, orgAdminEntity).subscribe(new Action1<Object>() {
                @Override
                public void call(Object o) {
                    if (mView != null) {
                        mView.dismissDialog();
                        mView.showAcceptDialog();
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    if (mView != null) {
                        mView.dismissDialog();
                        if (throwable != null) {
                            if (throwable instanceof RxError) {
                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(((RxError) throwable).errorCode).userMessage);
                            }else {
                                ToonLog.log_d(mView.getTag(), throwable.getMessage());
                            }
                        }
                    }
                }
            });
            mSubscription.add(subscription);
        }
    }

    @Override
    public void openSelectPhoneCodeView() {
        Map<String, Object> input = new HashMap<>();
        input.put("activity", mView.getContext());
        input.put("type", "1");
        input.put("requestCode", 404);
        UserRouter.openSelectCountry((Activity) mView.getContext(), 404);
    }

    @Override
    public void onDestroyPresenter() {
        this.mView = null;
        this.mModel = null;
        // 解除订阅关系，避免内存泄漏
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

}

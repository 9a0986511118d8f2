/*
 * Backs the screen that adds, edits or deletes one custom field on a staff card, with mType chosen
 * by the caller: 1 adds and 2 edits. onCreatePresenter reads the title, type, feed id, existing
 * field, list position and admin entity from the intent extras. commitData validates the input and
 * runs the add or update request, and the confirm dialog runs the delete request. Each request
 * that completes sets mType to 1, 2 or 3 for add, edit or delete, and returns the field, position
 * and type to the previous screen through openFrontForResult.
 */
package com.syvero.toon.business.company.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.org.R;
import com.syvero.toon.business.bean.toontnp.StaffCustomFieldAddForm;
import com.syvero.toon.business.bean.toontnp.StaffCustomFieldDeleteForm;
import com.syvero.toon.business.bean.toontnp.StaffCustomFieldOutput;
import com.syvero.toon.business.bean.toontnp.StaffCustomFieldUpdateForm;
import com.syvero.toon.business.company.contract.ComCustomFieldContract;
import com.syvero.toon.business.company.model.CompanyModel;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.StringMatchUtil;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.syvero.toon.router.provider.company.StaffCustomField;
import com.toon.logger.log.ToonLog;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.subscriptions.CompositeSubscription;

public class ComCustomFieldPresenter implements ComCustomFieldContract.Presenter {

    private ComCustomFieldContract.View mView;
    private ComCustomFieldContract.Model mModel;
    private CompositeSubscription mSubscription = new CompositeSubscription();
    private String mTitle;
    /**
     * Mode from "field_type": 1 adds and 2 edits; after a request completes it holds the result
     * kind sent back, with 3 meaning delete. Any other value gets no request in commitData.
     */
    private int mType;
    private String mFeedId;
    /**
     * The field being edited, from "field_info"; after a successful add it is replaced by a new
     * object holding the submitted values and the ids from the response.
     */
    private StaffCustomField mCustomFieldBean;
    /**
     * List position from the caller, returned unchanged in the result.
     */
    private int mPosition;
    private OrgAdminEntity entity;
    /**
     * Guards the one-time prefill in onResumePresenter.
     */
    private boolean mFieldShown;

    public ComCustomFieldPresenter(ComCustomFieldContract.View view) {
        this.mView = view;
        mView.setPresenter(this);
        mModel = new CompanyModel();
    }

    @Override
    public void onCreatePresenter(Intent intent) {
        // Without extras every field keeps its default, so mType is 0 and commitData sends no
        // request.
        if (intent != null && intent.getExtras() != null) {
            Bundle extras = intent.getExtras();
            mTitle = extras.getString("field_title");
            mType = extras.getInt("field_type");
            mFeedId = extras.getString("field_feedId");
            mCustomFieldBean = (StaffCustomField) extras.getSerializable("field_info");
            mPosition = extras.getInt("field_position");
            entity = (OrgAdminEntity) extras.getSerializable("orgAdminEntity");
        }
    }

    @Override
    public void onResumePresenter() {
        // The delete button and prefilled values appear only in edit mode, which needs
        // "field_info" in the intent. The values are filled on the first resume only, so text
        // typed before a pause is kept.
        mView.showDeleteButton(mType == 2);
        if (mType == 2 && !mFieldShown) {
            mView.showFieldValue(mCustomFieldBean.getFieldValue());
            mView.showFieldName(mCustomFieldBean.getFieldName());
            mFieldShown = true;
        }
    }

    @Override
    public void onDestroyPresenter() {
        // After this the request callbacks see a null view and skip their UI work.
        mView = null;
        mModel = null;
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public String getTitle() {
        // A null or empty title comes back as an empty string.
        return TextUtils.isEmpty(mTitle) ? "" : mTitle;
    }

    @Override
    public void commitData(String fieldName, String fieldValue) {
        // Checks run in order: empty name, empty value, then illegal words in the name and then in
        // the value; the first failure stops the commit. When isIllegalWord returns true, no
        // prompt is shown from here.
        if (TextUtils.isEmpty(fieldName)) {
            mView.showTextViewPrompt(R.string.company_field_empty);
            return;
        }
        if (TextUtils.isEmpty(fieldValue)) {
            mView.showTextViewPrompt(R.string.company_field_value_empty);
            return;
        }

        //判断字段名是否含有非法字
        if (StringMatchUtil.isIllegalWord(mView.getContext(), fieldName, mView.getContext().getResources().getString(R
                .string.company_illegal_string))) {
            return;
        }

        //判断字段值是否含有非法字
        if (StringMatchUtil.isIllegalWord(mView.getContext(), fieldValue, mView.getContext().getResources().getString
                (R.string.company_illegal_string))) {
            return;
        }

        // The error callbacks close this dialog and enable commit again; the completion callbacks
        // close it and leave the screen.
        mView.showLoadingDialog(true);
        mView.updateCommitStatus(false);

        switch (mType) {
            case 1:
                createCustomField(fieldName, fieldValue);
                break;
            case 2:

                // An edit with the same name and value as the stored field goes back without a
                // request.
                if (mCustomFieldBean != null && mCustomFieldBean.getFieldValue().equals(fieldValue) && mCustomFieldBean
                        .getFieldName().equals(fieldName)) {
                    mView.openFrontView();
                } else {
                    editCustomField(fieldName, fieldValue);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 创建自定义字段
     */
    private void createCustomField(final String fieldName, final String fieldValue) {
        //创建自定义字段
        StaffCustomFieldAddForm form = new StaffCustomFieldAddForm();
        // The form carries the feed id and the typed name and value; the field id comes back in
        // the response.
        form.setFeedId(mFeedId);
        form.setFieldName(fieldName);
        form.setFieldValue(fieldValue);

        Subscription subscription = mModel.addStaffCustomField(form, entity.getAdminAccount(), entity
                .getAuthAdminKey())
                .subscribe(new Action1<StaffCustomFieldOutput>() {
                    @Override
                    public void call(StaffCustomFieldOutput staffCustomFieldOutput) {

                        // The new field object is built from the submitted values; ids are copied
                        // only when the output is non-null, and the field id string must parse as
                        // an int.
                        mCustomFieldBean = new StaffCustomField();
                        mCustomFieldBean.setFieldName(fieldName);
                        mCustomFieldBean.setFieldValue(fieldValue);
                        if (staffCustomFieldOutput != null) {
                            mCustomFieldBean.setFeedId(staffCustomFieldOutput.getFeedId());
                            mCustomFieldBean.setFieldId(Integer.parseInt(staffCustomFieldOutput.getFieldId()));
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // Commit is enabled again so the user can retry; an RxError shows the
                            // user message that ErrorCodeUtil gives for its code, and any other
                            // error is only logged.
                            mView.updateCommitStatus(true);

                            if (throwable != null) {
                                if (throwable instanceof RxError) {
                                    ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), ErrorCodeUtil
                                            .getMessage(((RxError) throwable).errorCode).userMessage);
                                } else
                                    ToonLog.log_d(mView.getTag(), throwable.getMessage());
                            }
                        }
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // Result type 1 tells the caller that a field was added.
                            mType = 1;
                            openFrontForResult();
                        }
                    }
                });

        mSubscription.add(subscription);
    }

    /**
     * 编辑自定义字段
     */
    private void editCustomField(final String fieldName, final String fieldValue) {
        StaffCustomFieldUpdateForm form = new StaffCustomFieldUpdateForm();
        form.setFeedId(mFeedId);
        form.setFieldName(fieldName);
        form.setFieldValue(fieldValue);
        // The numeric field id is sent as a string; this needs mCustomFieldBean, either from
        // "field_info" or from a previous add.
        form.setFieldId(mCustomFieldBean.getFieldId() + "");
        Subscription subscription = mModel.updateStaffCustomField(form, entity.getAdminAccount(), entity
                .getAuthAdminKey())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {

                        // The stored field is updated in place so that the result carries the new
                        // values.
                        if (mCustomFieldBean != null) {
                            mCustomFieldBean.setFieldName(fieldName);
                            mCustomFieldBean.setFieldValue(fieldValue);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            mView.updateCommitStatus(true);

                            if (throwable != null) {
                                if (throwable instanceof RxError) {
                                    ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), ErrorCodeUtil
                                            .getMessage(((RxError) throwable).errorCode).userMessage);
                                } else
                                    ToonLog.log_d(mView.getTag(), throwable.getMessage());
                            }
                        }
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // Result type 2 tells the caller that the field was edited.
                            mType = 2;
                            openFrontForResult();
                        }
                    }
                });

        mSubscription.add(subscription);

    }

    /**
     * 删除当前自定义字段
     */
    @Override
    public void deleteCustomField() {
        // Only shows the confirm dialog; the delete request runs from onDialogCancelClick.
        mView.showDeleteDialog();
    }

    @Override
    public void onDialogCancelClick() {
        // Deletion runs only in edit mode, where a stored field with an id exists; the form
        // carries just the feed id and the field id.
        if (mType == 2) {

            StaffCustomFieldDeleteForm form = new StaffCustomFieldDeleteForm();
            form.setFeedId(mFeedId);
            form.setFieldId(mCustomFieldBean.getFieldId() + "");

            mView.showLoadingDialog(true);
            mView.updateCommitStatus(false);

            // The delete response carries nothing used here, so onNext is empty; completion
            // reports type 3 with the field as it was before deletion.
            Subscription subscription = mModel.deleteStaffCustomField(form, entity.getAdminAccount(), entity
                    .getAuthAdminKey()).subscribe(Actions.empty(), new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {

                    if (mView != null) {
                        mView.dismissLoadingDialog();
                        mView.updateCommitStatus(true);

                        if (throwable != null) {
                            if (throwable instanceof RxError) {
                                ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext(), ErrorCodeUtil
                                        .getMessage(((RxError) throwable).errorCode).userMessage);
                            } else
                                ToonLog.log_d(mView.getTag(), throwable.getMessage());
                        }
                    }
                }
            }, new Action0() {
                @Override
                public void call() {
                    if (mView != null) {
                        mView.dismissLoadingDialog();
                        mType = 3;
                        openFrontForResult();
                    }
                }
            });

            mSubscription.add(subscription);
        }
    }

    /**
     * 打开上一级管理页面并返回数据
     */
    private void openFrontForResult() {
        // Uses the same extra keys that onCreatePresenter reads, and -1 is the value of
        // Activity.RESULT_OK.
        Intent feedIntent = new Intent();
        feedIntent.putExtra("field_info", mCustomFieldBean);
        feedIntent.putExtra("field_position", mPosition);
        feedIntent.putExtra("field_type", mType);

        mView.openFrontViewWithData(-1, feedIntent);
    }

}

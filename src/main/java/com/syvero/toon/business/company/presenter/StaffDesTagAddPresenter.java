/*
 * Adds a new organization introduction tag or edits an existing one, chosen by the isAdd extra
 * read in onCreatePresenter. Edit mode also takes the tag id and value from the intent.
 * updateOrNewDesTag sends the text currently in the view to the add or update call, and success
 * leaves the screen through openFrontView.
 */
package com.syvero.toon.business.company.presenter;

import android.content.Intent;

import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.business.bean.toontnp.OrgIntroductionForm;
import com.syvero.toon.business.company.contract.StaffDesTagAddContract;
import com.syvero.toon.business.company.model.CompanyModel;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.router.provider.app.OrgAdminEntity;
import com.toon.logger.log.ToonLog;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class StaffDesTagAddPresenter implements StaffDesTagAddContract.Presenter{

    private StaffDesTagAddContract.View mView;
    private StaffDesTagAddContract.Model mModel;
    private OrgAdminEntity entity;

    private CompositeSubscription mSubscription;
    private boolean mIsAdd;
    private String mTagId;
    private String mTagValue;
    private boolean mTagValueShown;

    public StaffDesTagAddPresenter(StaffDesTagAddContract.View view){
        this.mView = view;
        view.setPresenter(this);
        mModel = new CompanyModel();
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void onCreatePresenter(Intent intent) {
        mIsAdd = intent.getBooleanExtra("isAdd", false);
        entity = (OrgAdminEntity) intent.getSerializableExtra("orgAdminEntity");
        if (!mIsAdd) {
            // A missing tag_id yields "0", which updateDesTag parses back to a long.
            mTagId = intent.getLongExtra("tag_id", 0) + "";
            mTagValue = intent.getStringExtra("tag_value");
        }
    }

    @Override
    public void onResumePresenter() {
        // In edit mode the stored value is shown on the first resume only, so text typed before a
        // pause is kept.
        if (!mIsAdd && !mTagValueShown) {
            mView.showCurrentTagValue(mTagValue);
            mTagValueShown = true;
        }
    }

    /**
     * Drops the view and cancels pending requests; callbacks check mView, so late results are
     * ignored.
     */
    @Override
    public void onDestroyPresenter() {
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
    public void updateOrNewDesTag() {
        if (mIsAdd) {
            newDesTag();
        }else {
            updateDesTag();
        }
    }

    /**
     * Returns true in add mode and false in edit mode.
     */
    @Override
    public boolean addTag() {
        return mIsAdd;
    }

    /**
     * Sends only the company id and the current text, with no tag id. On failure it shows the
     * mapped message for server errors or logs other errors, and the screen stays open.
     */
    private void newDesTag() {
        OrgIntroductionForm form = new OrgIntroductionForm();
        // comId is narrowed to int for the form; the entity must have been passed in the intent.
        form.setComId((int) entity.getComId());
        form.setIntroductionValue(mView.getCurrentTagValue());
        Subscription subscription = mModel.addIntroductionTag(form, entity.getAdminAccount(), entity.getAuthAdminKey())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object object) {
                        if (mView != null) {
                            mView.openFrontView();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mView != null && throwable != null){
                            if (throwable instanceof RxError) {
                                mView.showTextViewPrompt(ErrorCodeUtil.getMessage(((RxError) throwable).errorCode).userMessage);
                            } else {
                                ToonLog.log_e(mView.getTag(), throwable.getMessage());
                            }
                        }
                    }
                });
        // Tracked so onDestroyPresenter cancels it.
        mSubscription.add(subscription);
    }

    /**
     * Same as newDesTag, but also sends the tag id from the intent, so it depends on edit mode
     * having read that id.
     */
    private void updateDesTag(){
        OrgIntroductionForm form = new OrgIntroductionForm();
        form.setComId((int) entity.getComId());
        form.setIntroductionId(Long.parseLong(mTagId));
        form.setIntroductionValue(mView.getCurrentTagValue());
        Subscription subscription = mModel.updateIntroductionTag(form, entity.getAdminAccount(), entity.getAuthAdminKey())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object object) {
                        if (mView != null) {
                            mView.openFrontView();
                        }
                    }
                }, new Action1<Throwable>() {
                    // Update failures show a prompt or log and leave the screen open.
                    @Override
                    public void call(Throwable throwable) {
                        if (mView != null && throwable != null){
                            if (throwable instanceof RxError) {
                                mView.showTextViewPrompt(ErrorCodeUtil.getMessage(((RxError) throwable).errorCode).userMessage);
                            } else {
                                ToonLog.log_e(mView.getTag(), throwable.getMessage());
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

}

/*
 * Holds the inputs of the exchange-mode choice screen and hands the chosen mode back to the
 * caller. onCreatePresenter must run first. It reads the join method, feed id and OrgAdminEntity
 * from the launching intent. updateData returns the mode only when that entity is non-null.
 * isStaffExchangeMode lets the view tell staff feeds apart by the feed id's leading "s".
 */
package com.syvero.toon.business.company.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.toon.business.company.contract.ComExChangeModeSelContract;
import com.syvero.toon.router.provider.app.OrgAdminEntity;

import rx.subscriptions.CompositeSubscription;

public class ComExchangeModeSelPresenter implements ComExChangeModeSelContract.Presenter {

    public static final String JOIN_METHOD = "join_method";
    public static final String FEEDID = "feedId";

    private ComExChangeModeSelContract.View mView;
    private CompositeSubscription mSubscription = new CompositeSubscription();
    private String mJoinMethod;
    private OrgAdminEntity entity;
    /**
     * Starts as an empty string, but getStringExtra yields null when the intent has extras without
     * this key, so code reading it checks for null or empty.
     */
    private String feedId = "";

    public ComExchangeModeSelPresenter(ComExChangeModeSelContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    @Override
    public void onCreatePresenter(Intent intent) {
        if (intent != null) {
            if (intent.getExtras() != null) {
                mJoinMethod = intent.getStringExtra(JOIN_METHOD);
                feedId = intent.getStringExtra(FEEDID);
                entity = (OrgAdminEntity) intent.getSerializableExtra("orgAdminEntity");
            }
        }
    }

    @Override
    public void onResumePresenter() {

    }

    @Override
    public void onDestroyPresenter() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        mView = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public String getJoinMethod() {
        return mJoinMethod;
    }

    @Override
    public void updateData(String mode) {
        // A null id, or any id without an "o", goes to the staff branch. Both branches put the
        // mode under "exchange_mode" and report RESULT_OK to the view.
        if (feedId != null && feedId.contains("o")) {
            updateOrgData(mode);
        } else {
            updateStaffData(mode);
        }
    }

    @Override
    public boolean isStaffExchangeMode() {
        // For example, "s123" gives true, while "", null or "o123" give false.
        return !TextUtils.isEmpty(feedId) && feedId.startsWith("s");
    }

    private void updateOrgData(String mode) {
        if (entity != null) {
            Intent data = new Intent();
            data.putExtra("exchange_mode", mode);
            mView.openFrontViewWithData(Activity.RESULT_OK,data);
        }
    }

    private void updateStaffData(String mode) {
        if (entity != null) {
            Intent data = new Intent();
            data.putExtra("exchange_mode", mode);
            mView.openFrontViewWithData(Activity.RESULT_OK,data);
        }
    }

}

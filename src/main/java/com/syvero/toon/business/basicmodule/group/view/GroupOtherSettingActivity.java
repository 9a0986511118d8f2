/*
 * A screen for a group's other settings. It reads from its intent whether the group may be deleted
 * and two feed ids (visiting and visited), builds a presenter from them, and then passes clicks,
 * back presses, activity results and its own destruction on to that presenter. Changing the leader
 * goes straight to the presenter; deleting goes through a confirm dialog first. The presenter is
 * created in initDataFromFront and may later be replaced through setPresenter.
 */
package com.syvero.toon.business.basicmodule.group.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.group.R;
import com.syvero.toon.business.basicmodule.group.configs.GroupConfigs;
import com.syvero.toon.business.basicmodule.group.contract.GroupOtherSettingContract;
import com.syvero.toon.business.basicmodule.group.presenter.GroupOtherSettingPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.dialog.view.DialogViewsTypeAsk;

/**
 * A group's other settings: hand it to another leader, or delete it after a confirmation (the
 * delete row is hidden for a group that can't be deleted).
 */
public class GroupOtherSettingActivity extends BaseTitleActivity implements GroupOtherSettingContract.View, View.OnClickListener {
    /**
     * Set in initDataFromFront and replaced by setPresenter; every handler below calls it without
     * a null check, so it must be set before the first click or lifecycle callback reaches it.
     */
    private GroupOtherSettingContract.Presenter mPresenter;
    /**
     * Read by onCreateContentView; if that runs before initDataFromFront, this still holds the
     * default false and the delete row is hidden.
     */
    private boolean isCanDelete;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // Defaults to true, so the delete row shows unless the caller explicitly passes false.
        isCanDelete = getIntent().getBooleanExtra(GroupConfigs.CAN_DELETE_GROUP, true);
        // A missing extra gives null, and that null is passed to the presenter as is.
        mPresenter = new GroupOtherSettingPresenter(this, getIntent().getStringExtra("visitFeedId"),
                getIntent().getStringExtra("beVisitFeedId"));
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container).setTitle(R.string.other_setting).setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header's back button takes the same path as the system back key, so the
                // presenter decides how the screen is left.
                mPresenter.onBackPressed();
            }
        }).build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_group_other_setting, null);
        view.findViewById(R.id.tv_group_other_change_leader).setOnClickListener(this);
        View delete = view.findViewById(R.id.tv_group_other_delete);
        delete.setOnClickListener(this);
        // GONE rather than INVISIBLE, so the hidden row also takes no space in the layout.
        delete.setVisibility(isCanDelete ? View.VISIBLE : View.GONE);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Only the two rows wired in onCreateContentView use this listener, so any other id here
        // is the delete row.
        if (v.getId() == R.id.tv_group_other_change_leader) {
            mPresenter.changeGroupLeader();
        } else {
            // The delete is done only from doOk; cancelling just closes the dialog with no other
            // effect.
            DialogViewsTypeAsk dialog = new DialogViewsTypeAsk(this, true, new DialogViewsTypeAsk.DialogViews_ask() {
                @Override
                public void doCancel() {
                }

                @Override
                public void doOk() {
                    mPresenter.deleteGroup();
                }
            });
            dialog.setTitleText(getString(R.string.group_delete_title));
            dialog.setConfirm(getString(R.string.group_delete));
            dialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the activity does not finish here by itself; leaving is up to
        // the presenter.
        mPresenter.onBackPressed();
    }

    @Override
    public void showTextViewPromptShort(String text) {
        ToastUtil.showTextViewPromptShort(this, text);
    }

    @Override
    public void setPresenter(GroupOtherSettingContract.Presenter presenter) {
        // Replaces the presenter created in initDataFromFront.
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are handled by the base class first, then forwarded, so the presenter can react
        // to screens it started.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released after the base class teardown.
        mPresenter.onDestroyPresenter();
    }
}

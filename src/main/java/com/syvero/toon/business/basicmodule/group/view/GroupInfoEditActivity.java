/*
 * Edits a group's name, introduction and description. The presenter is built from two ids in the
 * intent and loads the group in initDataForActivity, filling the fields through showGroup. The
 * header's right button calls save, and the presenter reads the current text back through the
 * three getters, with showToast available for its messages.
 */
package com.syvero.toon.business.basicmodule.group.view;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.syvero.group.R;
import com.syvero.toon.business.basicmodule.group.configs.GroupConfigs;
import com.syvero.toon.business.basicmodule.group.contract.GroupInfoEditContract;
import com.syvero.toon.business.basicmodule.group.presenter.GroupInfoEditPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.group.TNPGroupOutputForm;

/**
 * Edits the group ("feedId") for the card ("createFeedId"); the header's right button saves.
 */
public class GroupInfoEditActivity extends BaseTitleActivity implements GroupInfoEditContract.View {
    private GroupInfoEditContract.Presenter mPresenter;
    private EditText etName;
    private EditText etIntroduction;
    private EditText etDescription;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // The second id is read under GroupConfigs.CREATE_FEED_ID, while the first uses the
        // literal key "feedId"; either one is null when it is missing.
        mPresenter = new GroupInfoEditPresenter(this, getIntent().getStringExtra("feedId"),
                getIntent().getStringExtra(GroupConfigs.CREATE_FEED_ID));
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container).setTitle(R.string.group_edit).setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setRightButton(R.string.finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // save takes no arguments, so the values it uses are whatever the getters return
                // at the moment the presenter calls them.
                mPresenter.save();
            }
        }).build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_group_info_edit, null);
        etName = (EditText) view.findViewById(R.id.et_group_info_name);
        etIntroduction = (EditText) view.findViewById(R.id.et_group_info_intro);
        etDescription = (EditText) view.findViewById(R.id.et_group_info_desc);
        return view;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        mPresenter.loadGroup();
    }

    @Override
    public void showGroup(TNPGroupOutputForm group) {
        // The introduction field shows the spread title and the description field shows des;
        // setText replaces anything already typed, so a load that finishes late overwrites the
        // user's edits.
        etName.setText(group.getName());
        etIntroduction.setText(group.getSpreadTitle());
        etDescription.setText(group.getDes());
    }

    @Override
    public String getName() {
        // Trimmed on every read, so a field holding only spaces reads as "".
        return etName.getText().toString().trim();
    }

    @Override
    public String getIntroduction() {
        return etIntroduction.getText().toString().trim();
    }

    @Override
    public String getDescription() {
        return etDescription.getText().toString().trim();
    }

    @Override
    public void showToast(String text) {
        ToastUtil.showTextViewPrompt(this, text);
    }

    @Override
    public void setPresenter(GroupInfoEditContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroyPresenter();
    }
}

/*
 * Lets a card post an announcement, with a title and a body, to a group. The two feed ids from the
 * launching intent build the presenter. The header's right button hands it both texts trimmed.
 * Each edit of the body reports the body's length and MAX_WORDS to the presenter, and
 * setRightColor applies whatever color comes back for the right button. The presenter must exist
 * before any header tap or text edit, and it is released in onDestroy.
 */
package com.syvero.toon.business.basicmodule.group.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.syvero.group.R;
import com.syvero.toon.business.basicmodule.group.contract.GroupAnnouncementReleaseContract;
import com.syvero.toon.business.basicmodule.group.presenter.GroupAnnouncementReleasePresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

/**
 * A new announcement's title and text (MAX_WORDS at most) for the group ("beVisitFeedId").
 */
public class GroupAnnouncementReleaseActivity extends BaseTitleActivity implements GroupAnnouncementReleaseContract.View {
    /**
     * Handed to the presenter on every body edit and compared with s.length(), which counts
     * characters including spaces, not words, so "a b" counts as 3.
     */
    private static final int MAX_WORDS = 500;
    private GroupAnnouncementReleaseContract.Presenter mPresenter;
    private EditText etTitle;
    private EditText etSummary;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // Either id is null when the intent lacks that extra, and the presenter receives it
        // unchanged.
        mPresenter = new GroupAnnouncementReleasePresenter(this, getIntent().getStringExtra("visitFeedId"),
                getIntent().getStringExtra("beVisitFeedId"));
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container).setTitle(R.string.group_announcement_add).setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setRightButton(R.string.group_announcement_release, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both texts are trimmed, so "  Hi  " is sent as "Hi" and a field of only spaces
                // is sent as ""; both fields must already be bound by onCreateContentView.
                mPresenter.rightButtonClick(etTitle.getText().toString().trim(), etSummary.getText().toString().trim());
            }
        }).build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_group_announcement_release, null);
        etTitle = (EditText) view.findViewById(R.id.et_announcement_title);
        etSummary = (EditText) view.findViewById(R.id.et_announcement_summary);
        etSummary.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, typed or pasted; a 501-character body passes (501,
                // 500), and deleting back to 500 characters passes (500, 500).
                mPresenter.dealRightColor(s.length(), MAX_WORDS);
            }
        });
        return view;
    }

    @Override
    public void setRightColor(int rightColor) {
        // Only the text color changes; the button stays clickable whatever the length.
        mHeader.getRightButton().setTextColor(rightColor);
    }

    @Override
    public void setPresenter(Object presenter) {
        // The parameter is typed Object, so passing a presenter of any other type throws
        // ClassCastException here.
        mPresenter = (GroupAnnouncementReleaseContract.Presenter) presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown and needs initDataFromFront to have created the presenter,
        // otherwise it throws NullPointerException.
        mPresenter.onDestroyPresenter();
    }
}

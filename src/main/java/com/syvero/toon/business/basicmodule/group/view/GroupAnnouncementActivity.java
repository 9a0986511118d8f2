/*
 * Lists a group's announcements by title and lets the user open, add or delete one, through a
 * presenter built from the visitor and visited feed ids in the intent. The presenter loads the
 * list in initDataForActivity and hands it to showData, which keeps it in mContents and rebuilds a
 * plain text adapter from the titles. A long press goes to the presenter, which may call
 * showDeleteDialog; confirming calls deleteAnnouncement with the item and its position. Results of
 * screens started from here are forwarded to the presenter's dealBackData.
 */
package com.syvero.toon.business.basicmodule.group.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.group.R;
import com.syvero.toon.business.basicmodule.group.bean.GroupContent;
import com.syvero.toon.business.basicmodule.group.contract.GroupAnnouncementContract;
import com.syvero.toon.business.basicmodule.group.presenter.GroupAnnouncementPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.dialog.view.DialogViewsTypeAsk;

import java.util.ArrayList;
import java.util.List;

/**
 * The announcements of the group ("beVisitFeedId") by title; the header's right button posts one.
 */
public class GroupAnnouncementActivity extends BaseTitleActivity implements GroupAnnouncementContract.View {
    private GroupAnnouncementContract.Presenter mPresenter;
    private ListView mListView;
    /**
     * The announcements last shown; refreshView rebuilds from this list, so it must be set before
     * refreshView runs.
     */
    private List<GroupContent> mContents;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        mPresenter = new GroupAnnouncementPresenter(this, getIntent().getStringExtra("visitFeedId"),
                getIntent().getStringExtra("beVisitFeedId"));
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container).setTitle(R.string.group_announcement).setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setRightButton(R.string.group_announcement_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.rightButtonClick();
            }
        }).build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.group_list_screen, null);
        mListView = (ListView) view.findViewById(R.id.lv_group_list);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPresenter.listItemClick(parent, view, position, id);
            }
        });
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true consumes the long press, so the item click does not also fire.
                mPresenter.onItemLongClickListener(parent, view, position, id);
                return true;
            }
        });
        return view;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        mPresenter.loadData();
    }

    @Override
    public void showData(List<GroupContent> groupAnnouncements) {
        mContents = groupAnnouncements;
        refreshView();
    }

    @Override
    public void refreshView() {
        List<String> titles = new ArrayList<>();
        // mContents must be non-null here; an empty list just shows no rows.
        for (GroupContent content : mContents) {
            titles.add(content.getTitle());
        }
        // The adapter is replaced rather than updated each time, and rows follow the order of
        // mContents.
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
    }

    @Override
    public void showTextViewPrompt(String textViewPrompt) {
        ToastUtil.showTextViewPrompt(this, textViewPrompt);
    }

    @Override
    public void showDeleteDialog(final GroupContent groupContent, final int deletePosition) {
        // Cancel does nothing; only OK reaches the presenter, with the same item and position
        // given here.
        DialogViewsTypeAsk dialog = new DialogViewsTypeAsk(this, true, new DialogViewsTypeAsk.DialogViews_ask() {
            @Override
            public void doCancel() {
            }

            @Override
            public void doOk() {
                mPresenter.deleteAnnouncement(groupContent, deletePosition);
            }
        });
        dialog.setTitleText(groupContent.getTitle());
        dialog.setConfirm(getString(R.string.group_delete));
        dialog.show();
    }

    @Override
    public void setPresenter(Object presenter) {
        // The presenter arrives as Object and is cast, so any other type throws
        // ClassCastException.
        mPresenter = (GroupAnnouncementContract.Presenter) presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded with its request code, unfiltered.
        mPresenter.dealBackData(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroyPresenter();
    }
}

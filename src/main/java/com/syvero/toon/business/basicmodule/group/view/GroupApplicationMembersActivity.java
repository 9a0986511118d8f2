/*
 * Lists the cards that have asked to join a group and passes every decision to the presenter. In
 * initDataForActivity the presenter loads the requests and hands them to showListData, which
 * builds the single adapter. Later changes arrive through showNotifyData, which only redraws that
 * adapter. A row tap, a long press and a tap on a row's agree button each reach the presenter with
 * the row's position. showDeleteDialog asks for confirmation before the card and its position go
 * to noJoinClick.
 */
package com.syvero.toon.business.basicmodule.group.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.group.R;
import com.syvero.toon.business.basicmodule.group.bean.TNPApplicationGroupMember;
import com.syvero.toon.business.basicmodule.group.contract.GroupApplicationMembersContract;
import com.syvero.toon.business.basicmodule.group.presenter.GroupApplicationMembersPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.dialog.view.DialogViewsTypeAsk;

import java.util.List;

/**
 * The cards asking to join the group ("beVisitFeedId"), each row with an agree button.
 */
public class GroupApplicationMembersActivity extends BaseTitleActivity implements GroupApplicationMembersContract.View {
    private GroupApplicationMembersContract.Presenter mPresenter;
    private ListView mListView;
    /**
     * Created only in showListData, so it is null until then and showNotifyData called earlier
     * throws NullPointerException.
     */
    private ArrayAdapter<TNPApplicationGroupMember> mAdapter;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        mPresenter = new GroupApplicationMembersPresenter(this, getIntent().getStringExtra("visitFeedId"),
                getIntent().getStringExtra("beVisitFeedId"));
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container).setTitle(R.string.group_application_members).setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back is handed to the presenter instead of finishing here, so whether the screen
                // closes is up to it.
                mPresenter.onBackPressed();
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
                mPresenter.onItemClickListener(parent, view, position, id);
            }
        });
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                mPresenter.onItemLongClickListener(parent, view, position, id);
                // Returning true consumes the long press, so the same touch does not also fire
                // onItemClick.
                return true;
            }
        });
        return view;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        mPresenter.getGroupApplicationMembers();
    }

    @Override
    public void showListData(List<TNPApplicationGroupMember> groupApplicationMembers) {
        // ArrayAdapter inflates group_item_application and writes each item's toString() into
        // tv_group_application_name; getView below then overwrites that text with the card name.
        mAdapter = new ArrayAdapter<TNPApplicationGroupMember>(this, R.layout.group_item_application,
                R.id.tv_group_application_name, groupApplicationMembers) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                ((TextView) row.findViewById(R.id.tv_group_application_name)).setText(getItem(position).getCardName());
                // Rows are recycled, so the listener is set again on every bind to keep the
                // captured position matching the row shown; for example, a row reused from
                // position 0 to show position 7 reports 7.
                row.findViewById(R.id.tv_group_application_agree).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.onAgreeClick(mListView, position);
                    }
                });
                return row;
            }
        };
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void showNotifyData(List<TNPApplicationGroupMember> groupApplicationMembers) {
        // The argument is ignored, so only changes made to the list the adapter was built with
        // appear; a different list passed here is not displayed.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showDeleteDialog(final TNPApplicationGroupMember groupApplicationMember, final int deletePosition) {
        // doCancel is empty, so cancelling leaves both the request and the list untouched.
        DialogViewsTypeAsk dialog = new DialogViewsTypeAsk(this, true, new DialogViewsTypeAsk.DialogViews_ask() {
            @Override
            public void doCancel() {
            }

            @Override
            public void doOk() {
                // The member and position were captured when the dialog opened, so the presenter
                // gets the row the dialog was shown for.
                mPresenter.noJoinClick(groupApplicationMember, deletePosition);
            }
        });
        // The card name fills the format argument of the title string.
        dialog.setTitleText(getString(R.string.group_refuse_application, groupApplicationMember.getCardName()));
        dialog.setConfirm(getString(R.string.confirm));
        dialog.show();
    }

    @Override
    public void setPresenter(GroupApplicationMembersContract.Presenter presenter) {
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

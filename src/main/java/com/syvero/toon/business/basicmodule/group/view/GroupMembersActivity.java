/*
 * Lists the member cards of a group as seen from one card. It can also serve as a picker for a new
 * leader when IS_CHANGE_GROUP_LEADER is set. The flag is read once, chooses the header title and
 * is passed to the presenter together with both feed ids. The presenter loads the members in
 * initDataForActivity, returns them through showMembers, and receives each row tap by position.
 */
package com.syvero.toon.business.basicmodule.group.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.group.R;
import com.syvero.toon.business.basicmodule.group.adapter.CContactListAdapter;
import com.syvero.toon.business.basicmodule.group.configs.GroupConfigs;
import com.syvero.toon.business.basicmodule.group.contract.GroupMembersContract;
import com.syvero.toon.business.basicmodule.group.presenter.GroupMembersPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

/**
 * The member cards of the group ("beVisitFeedId") seen from a card ("visitFeedId"); with
 * IS_CHANGE_GROUP_LEADER set, the member tapped becomes the leader.
 */
public class GroupMembersActivity extends BaseTitleActivity implements GroupMembersContract.View {
    private GroupMembersContract.Presenter mPresenter;
    /**
     * Set only in initDataFromFront; until then it is false, so that method must run before
     * onCreateHeader for the change-leader title to appear.
     */
    private boolean isChangeLeader;
    private ListView mListView;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        isChangeLeader = getIntent().getBooleanExtra(GroupConfigs.IS_CHANGE_GROUP_LEADER, false);
        mPresenter = new GroupMembersPresenter(this, getIntent().getStringExtra("visitFeedId"),
                getIntent().getStringExtra("beVisitFeedId"), isChangeLeader);
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        // BACK_TITLE may be missing; TextUtils.isEmpty treats null and "" alike, so either falls
        // through to the default title.
        String backTitle = getIntent().getStringExtra(GroupConfigs.BACK_TITLE);
        Header.Builder builder = new Header.Builder(this, container).setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The change-leader title takes priority, then a non-empty back title, then the default
        // members title.
        if (isChangeLeader) {
            builder.setTitle(R.string.group_change_leader);
        } else if (!TextUtils.isEmpty(backTitle)) {
            builder.setTitle(backTitle);
        } else {
            builder.setTitle(R.string.group_members);
        }
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.group_list_screen, null);
        mListView = (ListView) view.findViewById(R.id.lv_group_list);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the position goes to the presenter, which maps it onto its own members list
                // and decides what the tap does in either mode.
                mPresenter.onItemClick(position);
            }
        });
        return view;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        mPresenter.loadMembers();
    }

    @Override
    public void showMembers(List<TNPFeed> members) {
        // A new adapter is set on each call, replacing the previous rows.
        mListView.setAdapter(new CContactListAdapter(this, members, false));
    }

    @Override
    public void showToast(String text) {
        ToastUtil.showTextViewPrompt(this, text);
    }

    @Override
    public void setPresenter(GroupMembersContract.Presenter presenter) {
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

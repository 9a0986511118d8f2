/*
 * Shows a group's chats, passed in through the launching intent, as a plain list of names.
 * initDataForActivity hands the intent's "chatList" to the presenter, which returns the chats
 * through showData. Each row tap goes back to the presenter by position. The rows keep the order
 * of the list given to showData, so a position indexes that list.
 */
package com.syvero.toon.business.basicmodule.group.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.group.R;
import com.syvero.toon.business.basicmodule.group.bean.CTNPFeedGroupChat;
import com.syvero.toon.business.basicmodule.group.bean.GroupChatListBean;
import com.syvero.toon.business.basicmodule.group.contract.GroupChatListUnAddedContract;
import com.syvero.toon.business.basicmodule.group.presenter.GroupChatListUnAddedPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * The chats of the group ("beVisitFeedId") handed over as "chatList", by name.
 */
public class GroupChatListUnAddedActivity extends BaseTitleActivity implements GroupChatListUnAddedContract.View {
    private GroupChatListUnAddedContract.Presenter mPresenter;
    private ListView mListView;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        mPresenter = new GroupChatListUnAddedPresenter(this, getIntent().getStringExtra("visitFeedId"),
                getIntent().getStringExtra("beVisitFeedId"));
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container).setTitle(R.string.group_chat).setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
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
                // Only the parent and position are passed, and the presenter maps the position
                // onto its own list; the two line up because showData keeps the list's order.
                mPresenter.listItemClick(parent, position);
            }
        });
        return view;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initDataForActivity() {
        super.initDataForActivity();
        // getSerializableExtra returns null when "chatList" is missing, and the unchecked cast is
        // not checked at runtime, so the presenter receives whatever list was stored under that
        // key.
        mPresenter.loadData((List<GroupChatListBean>) getIntent().getSerializableExtra("chatList"));
    }

    @Override
    public void showData(List<CTNPFeedGroupChat> list) {
        // Copies one name per chat, in list order, so row i is chat i.
        List<String> names = new ArrayList<>();
        for (CTNPFeedGroupChat chat : list) {
            names.add(chat.getChatName());
        }
        // Each call sets a new adapter that replaces the previous rows; an empty list shows no
        // rows.
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void setPresenter(GroupChatListUnAddedContract.Presenter presenter) {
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

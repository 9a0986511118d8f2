/*
 * Lists the groups of a card in a ListView, using a presenter built from the intent's card id,
 * title and choose flag. onCreateHeader titles the screen with the intent's title, so it shows the
 * fixed fallback title unless initDataFromFront has already set mTitle. Row taps go to the
 * presenter by position. loadGroups is requested in initDataForActivity, and the result comes back
 * through showGroups.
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
import com.syvero.toon.business.basicmodule.group.contract.ContactGroupContract;
import com.syvero.toon.business.basicmodule.group.presenter.ContactGroupPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.router.provider.feed.TNPFeed;

import java.util.List;

/**
 * The groups of a card ("feedId"), under the card's title ("title"); with IS_CHOOSE set, the group
 * tapped is handed back.
 */
public class ContactGroupActivity extends BaseTitleActivity implements ContactGroupContract.View {
    public static final String IS_CHOOSE = "isChoose";
    private ContactGroupContract.Presenter mPresenter;
    private String mTitle;
    private ListView mListView;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        mTitle = getIntent().getStringExtra("title");
        mPresenter = new ContactGroupPresenter(this, getIntent().getStringExtra("feedId"), mTitle,
                getIntent().getBooleanExtra(IS_CHOOSE, false));
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container).setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // TextUtils.isEmpty covers both a missing extra (null) and an empty string.
        if (TextUtils.isEmpty(mTitle)) {
            builder.setTitle(R.string.group);
        } else {
            builder.setTitle(mTitle);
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
                mPresenter.onItemClick(position);
            }
        });
        return view;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        mPresenter.loadGroups();
    }

    @Override
    public void showGroups(List<TNPFeed> groups) {
        // groups must not be null; an empty list shows the no-data view instead of setting an
        // adapter, so any earlier adapter is left in place.
        if (groups.isEmpty()) {
            showNoDataView(R.drawable.icon_empty_group, "group_no_group", 210, 210);
        } else {
            mListView.setAdapter(new CContactListAdapter(this, groups, true));
        }
    }

    @Override
    public void setPresenter(ContactGroupContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPresenter must be set by this point, as initDataFromFront or setPresenter does.
        mPresenter.onDestroyPresenter();
    }
}

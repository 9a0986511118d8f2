/*
 * Lets the user pick one category for a group being created and carries the choice to the next
 * creation step. In initDataForActivity the presenter loads the categories and returns them
 * through setDataList, which stores them and shows their names as single-choice rows. A row tap
 * records the category name for getSelectedCategory and gives the presenter that category together
 * with mCreateIntent. The right button passes the same intent to clickSure. Results of activities
 * started from this screen are forwarded to the presenter.
 */
package com.syvero.toon.business.basicmodule.group.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.group.R;
import com.syvero.toon.business.basicmodule.group.contract.GroupChooseClassifyContract;
import com.syvero.toon.business.basicmodule.group.presenter.GroupChooseClassifyPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.router.provider.group.TNPSubscribeCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * The categories a new group can be filed under, one to pick; the header's right button goes on
 * to the last step, with what this screen was opened with.
 */
public class GroupChooseClassifyActivity extends BaseTitleActivity implements GroupChooseClassifyContract.View {
    private GroupChooseClassifyContract.Presenter mPresenter;
    private ListView mListView;
    /**
     * Kept in the same order as the rows, so a row position indexes it directly; setDataList
     * replaces it as a whole.
     */
    private List<TNPSubscribeCategory> mCategories = new ArrayList<>();
    /**
     * Null until a row is tapped, so getSelectedCategory returns null if the user never chooses
     * one.
     */
    private String mSelected;
    /**
     * One intent is shared by every row tap and by the right button, so anything put into it
     * during a tap is still there when clickSure receives it.
     */
    private Intent mCreateIntent;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // putExtras(Intent) copies every extra of the launching intent, so values from the earlier
        // steps reach CreateGroupPrefectActivity.
        mCreateIntent = new Intent(this, CreateGroupPrefectActivity.class).putExtras(getIntent());
        mPresenter = new GroupChooseClassifyPresenter(this);
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container).setTitle(R.string.group_choose_classify).setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setRightButton(R.string.group_next, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.clickSure(mCreateIntent);
            }
        }).build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.group_list_screen, null);
        mListView = (ListView) view.findViewById(R.id.lv_group_list);
        // Together with the simple_list_item_single_choice rows, this keeps one row checked at a
        // time, the one tapped last.
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mCategories, which matches the rows because setDataList
                // builds both from the same list.
                TNPSubscribeCategory category = mCategories.get(position);
                mSelected = category.getCategoryName();
                mPresenter.clickItem(view, category, mCreateIntent);
            }
        });
        return view;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        mPresenter.initData();
    }

    @Override
    public void setDataList(List<TNPSubscribeCategory> lsCategory) {
        // Stores the presenter's list as given, without copying it.
        mCategories = lsCategory;
        List<String> names = new ArrayList<>();
        for (TNPSubscribeCategory category : lsCategory) {
            names.add(category.getCategoryName());
        }
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
    }

    @Override
    public String getSelectedCategory() {
        return mSelected;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void setPresenter(GroupChooseClassifyContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after the base class has handled the result.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroyPresenter();
    }
}

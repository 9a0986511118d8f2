/*
 * The view hands every tap to the presenter, and the presenter calls back to fill the rows, the
 * switch and the delete button. Row values are kept in a map keyed by the label's text, so a value
 * set before or after its list is built shows beside the row whose label matches it. The presenter
 * is made from the intent's bean when the content view is built. Loading starts in
 * initDataForActivity, after the subscription is registered.
 */
package com.syvero.toon.business.frame.view.frame;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.syvero.frame.R;
import com.syvero.toon.business.frame.config.FrameConfig;
import com.syvero.toon.business.frame.contract.FrameOperateContract;
import com.syvero.toon.business.frame.interfaces.FrameOperatePopupWindowListener;
import com.syvero.toon.business.frame.presenter.FrameOperatePresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.SelectTwoPopupWindow;
import com.syvero.toon.router.provider.frame.FrameOperateBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A card's or group's "more" screen: the menus the presenter builds (with the remark and
 * collection state beside their rows), the blacklist switch, report, and delete friend or quit
 * group. Opened with the FrameOperateBean under FrameConfig.OPERATE_BEAN.
 */
public class FrameOperateActivity extends BaseTitleActivity implements FrameOperateContract.View {
    private FrameOperateContract.Presenter mPresenter;
    private ListView mFirstList;
    private ListView mSecondList;
    private View mBlackListRow;
    private Switch mBlackListSwitch;
    private TextView mDelete;
    /**
     * Keys are label strings resolved from resources, and a value appears only on a row whose
     * label equals its key exactly; a label with no entry shows an empty value.
     */
    private final Map<String, String> mValues = new HashMap<>();

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setTitle(R.string.frame_operate_title);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.dealBackButton();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        // The presenter is made here, so it exists before any tap reaches the listeners that call
        // into it.
        mPresenter = new FrameOperatePresenter(this,
                (FrameOperateBean) getIntent().getSerializableExtra(FrameConfig.OPERATE_BEAN));
        View view = View.inflate(this, R.layout.activity_frame_operate, null);
        mFirstList = (ListView) view.findViewById(R.id.frame_operate_first_list);
        mSecondList = (ListView) view.findViewById(R.id.frame_operate_second_list);
        mBlackListRow = view.findViewById(R.id.frame_operate_black_list_row);
        mBlackListSwitch = (Switch) view.findViewById(R.id.frame_operate_black_list);
        mDelete = (TextView) view.findViewById(R.id.frame_operate_delete);
        return view;
    }

    @Override
    public void initDataForActivity() {
        mPresenter.registerSubscription();
        mPresenter.loadData();
    }

    @Override
    public void setViewListener() {
        mFirstList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPresenter.firstListViewListener(parent, view, position);
            }
        });
        mSecondList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPresenter.secondListViewListener(parent, position);
            }
        });
        // This is a click listener, not a checked-change listener, so only user taps reach the
        // presenter; setChecked in showBlackListStatus changes the switch without calling back. By
        // the time the click listener runs, the switch has already toggled, so isChecked is the
        // newly chosen state.
        mBlackListSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.dealBlackList(mBlackListSwitch.isChecked());
            }
        });
        findViewById(R.id.frame_operate_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.openReport();
            }
        });
        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.deleteOrQuit();
            }
        });
    }

    @Override
    public void setRemarkName(String remarkName) {
        // The remark goes beside the row labelled with the remark_name string.
        setValue(R.string.remark_name, remarkName);
    }

    @Override
    public void showCardFriendView(List<String> friendFeed, List<String> strangerFeeds, String userInfoProfile, int type) {
        // A friend card fills both lists and the remark, leaves the blacklist row as it was, and
        // turns the delete button into delete friend.
        show(mFirstList, friendFeed);
        show(mSecondList, strangerFeeds);
        setRemarkName(userInfoProfile);
        mDelete.setText(R.string.contact_delete_friend);
        mDelete.setVisibility(View.VISIBLE);
    }

    @Override
    public void showGroupFriendView(List<String> friendFeed) {
        show(mFirstList, friendFeed);
        // Groups never show the blacklist row; for a group friend, the delete button becomes quit
        // group.
        mBlackListRow.setVisibility(View.GONE);
        mDelete.setText(R.string.frame_operate_quit_group);
        mDelete.setVisibility(View.VISIBLE);
    }

    @Override
    public void showGroupStrangerView(List<String> strangerFeeds) {
        // A stranger group gets one list and no blacklist row; the delete button is left as the
        // layout or an earlier call set it.
        show(mFirstList, strangerFeeds);
        mBlackListRow.setVisibility(View.GONE);
    }

    @Override
    public void showCardStrangerView(List<String> strangerFeedIdIcon) {
        show(mFirstList, strangerFeedIdIcon);
    }

    @Override
    public void isShowBlackList(boolean isBlack) {
        mBlackListRow.setVisibility(isBlack ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showTwoButtonPopupWindow(String firstText, int firstColor, String secondText, int secondColor,
                                         SelectTwoPopupWindow.OnSelectTwoListener listener) {
        // Gravity BOTTOM with zero offsets places the sheet at the bottom edge; mDelete only
        // serves as the anchor whose window the sheet attaches to.
        new SelectTwoPopupWindow(this, firstText, firstColor, secondText, secondColor, listener)
                .showAtLocation(mDelete, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void showTwoButtonPopupWindow(int firstTextResId, int firstColorResId, int secondTextResId, int secondColorResId,
                                         final FrameOperatePopupWindowListener listener) {
        final String first = getString(firstTextResId);
        showTwoButtonPopupWindow(first, getResources().getColor(firstColorResId), getString(secondTextResId),
                getResources().getColor(secondColorResId), new SelectTwoPopupWindow.OnSelectTwoListener() {
                    @Override
                    public void onSelect(String text) {
                        // The choice is told apart by its text alone: the first label's text calls
                        // dealFirst, and any other text calls dealSecond.
                        if (first.equals(text)) {
                            listener.dealFirst();
                        } else {
                            listener.dealSecond();
                        }
                    }
                });
    }

    @Override
    public void showAttentionStatus(boolean msg) {
    }

    @Override
    public void showCollectStatus(String msg) {
        setValue(R.string.collect, msg);
    }

    @Override
    public void showRecommendStatus(String msg) {
        setValue(R.string.frame_operater_recommend, msg);
    }

    @Override
    public void showBlackListStatus(boolean msg) {
        mBlackListSwitch.setChecked(msg);
    }

    @Override
    public void setPresenter(Object presenter) {
        // This replaces the presenter made in onCreateContentView, so later taps go to the new
        // one.
        mPresenter = (FrameOperateContract.Presenter) presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded after super, so the base activity sees it first; the presenter
        // gets every request code.
        mPresenter.dealBackData(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity's own teardown.
        mPresenter.onDestroyPresenter();
        super.onDestroy();
    }

    private void setValue(int labelId, String value) {
        // Stores the value, then refreshes both lists so rows already drawn pick it up; a list
        // with no adapter yet reads the map once show builds it. The cast holds because show only
        // ever sets ArrayAdapters.
        mValues.put(getString(labelId), value);
        for (ListView list : new ListView[]{mFirstList, mSecondList}) {
            if (list.getAdapter() != null) {
                ((ArrayAdapter<?>) list.getAdapter()).notifyDataSetChanged();
            }
        }
    }

    /**
     * Rows of labels, each with its value (remark name, collected) on the right.
     */
    private void show(ListView list, List<String> labels) {
        // A null or empty label list hides the list, yet an adapter over an empty list is still
        // set, so setValue finds one after show.
        list.setVisibility(labels == null || labels.isEmpty() ? View.GONE : View.VISIBLE);
        list.setAdapter(new ArrayAdapter<String>(this, R.layout.frame_operate_item, R.id.frame_operate_item_label,
                labels == null ? new ArrayList<String>() : labels) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView puts the label into frame_operate_item_label, reusing convertView
                // when given. The value is looked up by that same label, and a missing one sets
                // null, which leaves the value blank.
                View row = super.getView(position, convertView, parent);
                ((TextView) row.findViewById(R.id.frame_operate_item_value)).setText(mValues.get(getItem(position)));
                return row;
            }
        });
    }
}

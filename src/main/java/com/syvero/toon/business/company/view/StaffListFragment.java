/*
 * Shows one tab of a company's staff as a pull-to-refresh list grouped under letter titles, with a
 * side letter bar for jumping between sections and a footer that shows the staff count. A
 * presenter drives the tab: it loads data on tab click and on pull-down, then calls back into
 * showStaffData, setStaffEmpty, setStaffSize and RefreshListViewForData. The adapter's title map,
 * which links list positions to letters, is shared by the item-type helper and the letter bar, so
 * both read whatever the adapter built last. The first visible row at the last item click is kept
 * and scrolled back to after each data refresh.
 */
package com.syvero.toon.business.company.view;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.org.R;
import com.syvero.toon.adapter.internal.IMulItemViewType;
import com.syvero.toon.business.bean.StaffDetailEntity;
import com.syvero.toon.business.company.adapter.StaffListAdapter;
import com.syvero.toon.business.company.contract.StaffListFContract;
import com.syvero.toon.business.company.contract.mvpextension.BaseComFragmentView;
import com.syvero.toon.business.company.presenter.StaffListFPresenter;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.MyLetterListView;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshBase;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class StaffListFragment extends BaseComFragmentView<StaffListFContract.Presenter> implements StaffListFContract.View,
        AdapterView.OnItemClickListener, MyLetterListView.OnTouchingLetterChangedListener, PullToRefreshBase.OnRefreshListener<ListView>, StaffListAdapter.onAdapterDataProcessListener {
    private PullToRefreshListView lvStaffList;
    private MyLetterListView sideLetterBar;
    /**
     * Tab index set by the host; isResumeFragment compares it with the activity's current tab and
     * getFragmentIndex maps it to a query string.
     */
    private int mFragmentIndex;
    private StaffListAdapter adapter;
    private TextView tvStaffSize;

    private ListView refreshView;
    private LinearLayout companyStaffEmpty;
    private ImageView ivStaffEmpty;
    private TextView tvStaffEmpty;

    private boolean initialize = false;
    /**
     * First visible row at the last item click; RefreshListViewForData scrolls back to it, so the
     * user returns to the same place after a detail view was opened.
     */
    private int currentListViewPosition = 0;
    /**
     * Last letter the side bar acted on; touching the same letter again does not scroll.
     */
    private String mCurrentLetter = "A";

    public void setFragmentIndex(int index){
        this.mFragmentIndex = index;
    }

    @Override
    protected void initPresenter() {
        // The new instance is not kept here; the presenter field is set only when setPresenter is
        // called with it.
        new StaffListFPresenter(this);
    }

    @Override
    protected void initView(View contentView) {
        lvStaffList = (PullToRefreshListView) contentView.findViewById(R.id.lv_org_address);
        sideLetterBar = (MyLetterListView) contentView.findViewById(R.id.lv_side_bar);
        refreshView = lvStaffList.getRefreshableView();
        refreshView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        // The footer holds the staff count text that setStaffSize writes. Older ListView versions
        // accept footers only before setAdapter, so this must run before initAdapter attaches the
        // adapter.
        View footerView = LayoutInflater.from(context).inflate(R.layout.item_company_staff_count_footer, null);
        tvStaffSize = (TextView) footerView.findViewById(R.id.tv_staff_list_size);
        refreshView.addFooterView(footerView);
        refreshView.setDivider(null);
        refreshView.setDividerHeight(0);
        refreshView.setFooterDividersEnabled(false);
        refreshView.setHeaderDividersEnabled(false);
        refreshView.setVerticalScrollBarEnabled(false);
        companyStaffEmpty = (LinearLayout) contentView.findViewById(R.id.company_staff_empty);
        ivStaffEmpty = (ImageView) contentView.findViewById(R.id.iv_staff_empty);
        tvStaffEmpty = (TextView) contentView.findViewById(R.id.tv_staff_empty);
    }

    @Override
    protected void initListener() {
        lvStaffList.getRefreshableView().setOnItemClickListener(this);
        sideLetterBar.setOnTouchingLetterChangedListener(this);
        lvStaffList.setOnRefreshListener(this);
    }

    @Override
    protected void initAdapter() {
        // The adapter starts with no data; rows arrive through notifyDataSetChanged in
        // showStaffData. The item-type helper reads this adapter's title map, so the two are
        // created together.
        adapter = new StaffListAdapter(context, null, new MulItemViewType());
        adapter.setListView(lvStaffList.getRefreshableView());
        adapter.setFragment(this);
        adapter.setProcessListener(this);
        ListView contentView = lvStaffList.getRefreshableView();
        if (contentView != null) {
            contentView.setAdapter(adapter);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_staff_list;
    }

    @Override
    protected Header onCreateHeader(RelativeLayout container) {
        // Hides the shared header area, so this tab has no header of its own.
        container.setVisibility(View.GONE);
        return null;
    }

    @Override
    public void onTabClick() {
        super.onTabClick();
        // Every tab click starts a fresh load through the presenter.
        presenter.loadData();
    }

    @Override
    public void setPresenter(StaffListFContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Saved before the detail opens, so RefreshListViewForData can return the list to this
        // scroll position.
        currentListViewPosition = lvStaffList.getRefreshableView().getFirstVisiblePosition();
        presenter.openDetailStaffInfoView(parent,position,id);
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void onTouchingLetterChanged(final String s, final int cho) {
        // Skips null or empty letters and a repeat of the letter just handled.
        if (lvStaffList != null && !TextUtils.isEmpty(s) && !s.equals(mCurrentLetter)) {
            mCurrentLetter = s;
            // Keys in the title map are list positions and values are section letters, so the loop
            // searches the values and keyAt gives the row to select. For example, with the map
            // {0:"A", 5:"B"}, touching "b" becomes "B", matches index 1 and selects row 5. A
            // letter with no section leaves the list where it is.
            SparseArray<String> title = adapter.getTitleMap();
            String toUpperCase = s.toUpperCase();
            int index = -1;
            for (int i = 0; i < title.size(); i++) {
                if (toUpperCase.equals(title.valueAt(i))) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                int position = title.keyAt(index);
                if (position != -1) {
                    lvStaffList.getRefreshableView().setSelection(position);
                }
            }
        }
    }

    /**
     * Splits rows into two view types: a position present in the adapter's title map is a letter
     * header (type 0), and any other position is a staff row (type 1). An unknown type maps to
     * layout -1.
     */
    private class MulItemViewType implements IMulItemViewType<Object> {

        @Override
        public int getItemTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position, Object dataBean) {
            return (adapter.getTitleMap() != null && adapter.getTitleMap().get(position) != null) ? 0 : 1;
        }

        @Override
        public int getLayoutId(int itemType) {
            int layoutId = -1;
            switch (itemType) {
                case 0:
                    layoutId = R.layout.company_staff_title;
                    break;
                case 1:
                    layoutId = R.layout.item_org_staff;
                    break;
            }
            return layoutId;
        }
    }

    @Override
    public String getFragmentIndex() {
        // Maps the tab index to the string the presenter uses: 0 gives "1", 1 gives "2", and any
        // other index gives "0,3".
        return mFragmentIndex == 0 ? "1" : (1 == mFragmentIndex ? "2" : "0,3");
    }

    @Override
    public void showStaffData(List<StaffDetailEntity> staffDatas) {
        companyStaffEmpty.setVisibility(View.GONE);
        // The adapter takes a list of Object, so the staff entities are copied into one; an empty
        // input passes an empty list on.
        List<Object> temp = new ArrayList<>();
        for(StaffDetailEntity entity : staffDatas){
            temp.add(entity);
        }
        adapter.notifyDataSetChanged(temp, true);
    }

    @Override
    public void pullRefreshComplete() {
        // Ends the refresh animation only when pull refresh is enabled on this list.
        if (lvStaffList.isPullRefreshEnabled()) {
            lvStaffList.onPullDownRefreshComplete();
        }
    }

    @Override
    public void setStaffEmpty(int resId, String nofText) {
        companyStaffEmpty.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the list's layout space while the empty panel shows;
        // RefreshListViewForData makes the list visible again.
        refreshView.setVisibility(View.INVISIBLE);
        ivStaffEmpty.setBackgroundResource(resId);
        tvStaffEmpty.setText(nofText);
    }

    @Override
    public void setLetterViewVisible(boolean visible) {
        if(visible) {
            sideLetterBar.setVisibility(View.VISIBLE);
        }else{
            sideLetterBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void notifyDataChange() {
        dismissNoDataView();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setStaffSize(String size) {
        tvStaffSize.setText(size);
    }

    @Override
    public boolean isResumeFragment() {
        // True only when the host is StaffListManageActivity and its selected tab equals this
        // fragment's index.
        if (context instanceof StaffListManageActivity) {
            StaffListManageActivity activity = (StaffListManageActivity) context;
            if (activity.getCurrentTabIndex() == mFragmentIndex) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        presenter.updateStaffInfoLv();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onAfterAdapterDataLoaded() {
        // Once the adapter has processed new data, the list is refreshed and scrolled back to the
        // saved row.
        RefreshListViewForData();
    }

    @Override
    public void RefreshListViewForData() {
        companyStaffEmpty.setVisibility(View.GONE);
        refreshView.setVisibility(View.VISIBLE);
        final ListView listView = lvStaffList.getRefreshableView();
        // Attaches the adapter if the list has none yet; otherwise it only redraws.
        if (listView.getAdapter() == null) {
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        showLoadingNoData(false);
        pullRefreshComplete();
        // The scroll is posted 100 ms later instead of running now, so it comes after the data
        // change above. For example, with currentListViewPosition 12 the list eases back to row
        // 12.
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.smoothScrollToPosition(currentListViewPosition);
            }
        }, 100);
    }

    @Override
    public void initialize(boolean initialize) {
        // The flag is stored for the presenter to read back through isInitalize; nothing else in
        // this class sets it.
        this.initialize = initialize;
    }

    @Override
    public boolean isInitalize() {
        return initialize;
    }

    public void clearStaffDataInCache() {
        presenter.clearStaffDataInCache();
    }

}

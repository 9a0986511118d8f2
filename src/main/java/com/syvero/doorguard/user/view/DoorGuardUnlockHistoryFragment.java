/*
 * Shows the door unlock history as a list of text rows that the presenter fills page by page
 * through onLoadSuccess and onLoadFail. The header's refresh button and the "more" view under the
 * list both go through the presenter. A result with isLoadMore false replaces the rows, and a
 * later page is appended to them. After every load, success or failure, the empty text is shown
 * only when the list holds no rows.
 */
package com.syvero.doorguard.user.view;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.doorguard.R;
import com.syvero.doorguard.manager.util.DataUtil;
import com.syvero.doorguard.user.bean.TNPDoorGuardDownloadHistoryResult;
import com.syvero.doorguard.user.contract.DoorGuardUnlockHistoryFragmentContract;
import com.syvero.doorguard.user.presenter.DoorGuardUnlockHistoryFragmentPresenter;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.ui.view.Header;

import java.util.List;

/**
 * 开门记录：标题栏刷新取第一页，列表下方加载更多
 */
public class DoorGuardUnlockHistoryFragment extends BaseFragment implements DoorGuardUnlockHistoryFragmentContract.View {
    /**
     * Assigned only in setPresenter, yet used by both click handlers, by onCreateContentView and
     * by onDestroyView.
     */
    private DoorGuardUnlockHistoryFragmentContract.Presenter mPresenter;
    /**
     * Holds the row strings the list shows; onLoadSuccess clears it and appends to it.
     */
    private ArrayAdapter<String> mAdapter;
    /**
     * Made visible only while the adapter holds no rows after a load.
     */
    private View mEmpty;

    @Override
    protected Header onCreateHeader(RelativeLayout container) {
        // The header carries the history title and a refresh button on the right.
        return new Header.Builder(getContext(), container)
                .setTitle(R.string.dg_tab_history)
                .setRightButton(R.string.dg_refresh, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // The NBS trace calls wrap the click on both sides, and the refresh itself
                        // is left to the presenter.
                        mPresenter.onPullDownToRefresh();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                })
                .build();
    }

    @Override
    protected View onCreateContentView() {
        View view = View.inflate(getContext(), R.layout.fragment_door_guard_list, null);
        mAdapter = new ArrayAdapter<>(getContext(), R.layout.item_door_guard_lock);
        ((ListView) view.findViewById(R.id.lv_door_guard)).setAdapter(mAdapter);
        mEmpty = view.findViewById(R.id.tv_empty);
        ((TextView) mEmpty).setText(R.string.dg_history_empty);
        View more = view.findViewById(R.id.tv_more);
        // The more view is made visible here and serves as the list's load-more control.
        more.setVisibility(View.VISIBLE);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                mPresenter.onPullUpToRefresh();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // mPresenter is only ever set through setPresenter, and the next line calls it, so it must
        // be assigned by the time this construction returns.
        new DoorGuardUnlockHistoryFragmentPresenter(this);
        // The first load starts as soon as the content view is built.
        mPresenter.getHistory();
        return view;
    }

    @Override
    public void onLoadSuccess(List<TNPDoorGuardDownloadHistoryResult> list, boolean isLoadMore) {
        // A first-page result replaces the rows; a load-more result is appended after them.
        if (!isLoadMore) {
            mAdapter.clear();
        }
        for (TNPDoorGuardDownloadHistoryResult history : list) {
            // Each row is the lock name, two spaces, then the creation time formatted by
            // DataUtil.getDateFromLong.
            mAdapter.add(history.getLockName() + "  " + DataUtil.getDateFromLong(history.getCreated()));
        }
        // This is checked after adding. An empty first page shows the empty text, while an empty
        // further page leaves the earlier rows in place.
        mEmpty.setVisibility(mAdapter.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoadFail(boolean isLoadMore) {
        // A failed load keeps the rows already shown and brings up the empty text only if there
        // were none.
        mEmpty.setVisibility(mAdapter.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPresenter(DoorGuardUnlockHistoryFragmentContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onDestroyView() {
        // The presenter is released before the view is torn down.
        mPresenter.onDestroyPresenter();
        super.onDestroyView();
    }
}

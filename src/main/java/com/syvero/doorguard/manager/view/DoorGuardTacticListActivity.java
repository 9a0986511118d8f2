/*
 * Shows one community's card tactics and its locks. Both are requested by the community feedId
 * taken from the intent, as two separate calls made when the page starts. Each result fills its
 * own TextView as one name per line. A failure shows the user message for its error code in that
 * same TextView, so one list can fail while the other still shows.
 */
package com.syvero.doorguard.manager.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.doorguard.R;
import com.syvero.doorguard.common.DGConstants;
import com.syvero.doorguard.manager.bean.TNPBeaconAdminLockListResult;
import com.syvero.doorguard.manager.bean.TNPBeaconAdminTacticsListItemResult;
import com.syvero.doorguard.manager.contract.DoorGuardTactictListContract;
import com.syvero.doorguard.manager.presenter.DoorGuardTactictListPresenter;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 小区的门卡策略与已初始化的门锁，按小区 feedId 查询
 */
public class DoorGuardTacticListActivity extends BaseTitleActivity implements DoorGuardTactictListContract.View {
    private DoorGuardTactictListContract.Presenter mPresenter;
    private TextView mTactics;
    private TextView mLocks;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container)
                .setTitle(R.string.dg_tactic_lock)
                .setBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        finish();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                })
                .build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_door_guard_tactic_list, null);
        mTactics = (TextView) view.findViewById(R.id.tv_tactics);
        mLocks = (TextView) view.findViewById(R.id.tv_locks);
        return view;
    }

    @Override
    public void initDataForActivity() {
        String feedId = getIntent().getStringExtra(DGConstants.EXTRA_COMMUNITY_FEED_ID);
        mPresenter = new DoorGuardTactictListPresenter();
        mPresenter.setView(this);
        // Two independent requests start here; their answers can arrive in either order.
        mPresenter.getNetData(feedId);
        mPresenter.getNetDataLockList(feedId);
    }

    @Override
    public void onGetNetDataSuccessWithData(List<TNPBeaconAdminTacticsListItemResult> data) {
        List<String> names = new ArrayList<>();
        for (TNPBeaconAdminTacticsListItemResult tactic : data) {
            names.add(tactic.getTacticName());
        }
        // Joins the names with newlines, so tactics A and B show as "A\nB".
        mTactics.setText(TextUtils.join("\n", names));
    }

    @Override
    public void onGetNetDataSuccessWithoutData() {
        // Called when the tactic request succeeds with no items; a fixed empty text is shown
        // instead of a blank view.
        mTactics.setText(R.string.dg_tactic_empty);
    }

    @Override
    public void onGetNetDataFail(int code) {
        // The error code is turned into a user-facing message through ErrorCodeUtil.
        mTactics.setText(ErrorCodeUtil.getMessage(code).userMessage);
    }

    @Override
    public void ongetNetDataLockListSuccess(TNPBeaconAdminLockListResult data) {
        List<String> names = new ArrayList<>();
        // An empty lock list joins to an empty string and leaves the view blank.
        for (TNPBeaconAdminLockListResult.Lock lock : data.getLockList()) {
            names.add(lock.getBizTitle());
        }
        mLocks.setText(TextUtils.join("\n", names));
    }

    @Override
    public void ongetNetDataLockListFail(int code) {
        mLocks.setText(ErrorCodeUtil.getMessage(code).userMessage);
    }

    @Override
    public void setPresenter(DoorGuardTactictListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroyPresenter();
        super.onDestroy();
    }
}

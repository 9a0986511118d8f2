/*
 * Lists the user's door cards, with an empty-state label. The presenter fetches the cards each
 * time the fragment is shown and reports back through onLoadSuccess or onLoadFail. A row tap
 * stores the chosen card and asks for its detail. A button callback from the adapter also records
 * the pressed action's tag before asking the presenter to dispatch or authorize. The presenter
 * reads both choices back through getSelectCardInfo and getEntranceType.
 */
package com.syvero.doorguard.user.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.doorguard.R;
import com.syvero.doorguard.user.adapter.DoorGuardCardAdapter;
import com.syvero.doorguard.user.bean.TNPDoorGuardCardListResult;
import com.syvero.doorguard.user.contract.DoorGuardCardFragmentContract;
import com.syvero.doorguard.user.presenter.DoorGuardCardFragmentPresenter;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.ui.view.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的门卡：点击一张卡看详情，点分发或临时授权进入派发页
 */
public class DoorGuardCardFragment extends BaseFragment implements DoorGuardCardFragmentContract.View,
        AdapterView.OnItemClickListener {
    private DoorGuardCardFragmentContract.Presenter mPresenter;
    /**
     * This list is shared with the adapter, and click positions are resolved against it, so it
     * must match the rows on screen.
     */
    private List<TNPDoorGuardCardListResult> mCards = new ArrayList<>();
    private DoorGuardCardAdapter mAdapter;
    private View mEmpty;
    /**
     * Set just before each presenter call that reads it, so the presenter always sees the card for
     * the current tap.
     */
    private TNPDoorGuardCardListResult mSelectCard;
    private int mEntranceType;

    @Override
    protected Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(getContext(), container).setTitle(R.string.dg_tab_card).build();
    }

    @Override
    protected View onCreateContentView() {
        View view = View.inflate(getContext(), R.layout.fragment_door_guard_list, null);
        ListView listView = (ListView) view.findViewById(R.id.lv_door_guard);
        mEmpty = view.findViewById(R.id.tv_empty);
        ((TextView) mEmpty).setText(R.string.dg_card_empty);
        mAdapter = new DoorGuardCardAdapter(getActivity(), mCards, this);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        // mPresenter is assigned only through setPresenter, so the presenter must be registered by
        // the time onShow calls it.
        new DoorGuardCardFragmentPresenter(this);
        return view;
    }

    @Override
    protected void onShow() {
        // Runs on every show, so returning to the tab reloads the cards.
        mPresenter.getCardInfo();
    }

    @Override
    public void onLoadSuccess(List<TNPDoorGuardCardListResult> result) {
        mAdapter.setData(result);
        mAdapter.notifyDataSetChanged();
        // The empty label is decided from mCards, not from result, so it shows only when the
        // shared list ends up with no rows.
        mEmpty.setVisibility(mCards.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoadFail() {
        // A failed load keeps whatever rows are already shown, and the label shows only if there
        // were none.
        mEmpty.setVisibility(mCards.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public TNPDoorGuardCardListResult getSelectCardInfo() {
        return mSelectCard;
    }

    @Override
    public int getEntranceType() {
        return mEntranceType;
    }

    @Override
    public void onClick(int position, int tag, View view) {
        mSelectCard = mCards.get(position);
        // The adapter's tag is stored as the entrance type, and toDispatchOrAuthorityCard reads it
        // back through getEntranceType.
        mEntranceType = tag;
        mPresenter.toDispatchOrAuthorityCard();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        mSelectCard = mCards.get(position);
        mPresenter.toShowCardDetail();
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void setPresenter(Object presenter) {
        mPresenter = (DoorGuardCardFragmentContract.Presenter) presenter;
    }

    @Override
    public void onDestroyView() {
        // The presenter is released before the view goes away, so that late results do not reach a
        // destroyed view.
        mPresenter.onDestroyPresenter();
        super.onDestroyView();
    }
}

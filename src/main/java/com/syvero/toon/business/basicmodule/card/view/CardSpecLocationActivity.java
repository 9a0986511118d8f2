/*
 * Shows the user's common positions as a single-choice list and leaves loading, choosing, adding
 * and saving to a CardSpecLocationContract presenter. The presenter gets the "locationDetail"
 * extra in initDataForActivity and answers through showLocationDetail with the list and the index
 * to tick. Row taps, the add button and the save button are each passed straight to the presenter,
 * as are activity results and onDestroy. The activity keeps no pick of its own beyond the list's
 * check mark.
 */
package com.syvero.toon.business.basicmodule.card.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.card.R;
import com.syvero.toon.bean.TNPUserCommonPosition;
import com.syvero.toon.business.basicmodule.card.contract.CardSpecLocationContract;
import com.syvero.toon.business.basicmodule.card.presenter.CardSpecLocationPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one of the user's common positions, the one of "locationDetail" chosen first, and hands
 * it back as locationCoordinate, locationDetail and locationAdCode.
 */
public class CardSpecLocationActivity extends BaseTitleActivity implements CardSpecLocationContract.View {
    /**
     * Set in onCreateContentView or through setPresenter; every click handler and lifecycle hook
     * below dereferences it without a check.
     */
    private CardSpecLocationContract.Presenter mPresenter;
    private ListView lvLocations;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container).setTitle(R.string.card_spec_location).setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setRightButton(R.string.save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is read from the list here, so what gets saved is whatever pick the
                // presenter recorded through changeLocationDetail.
                mPresenter.saveData();
            }
        }).build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_card_spec_location, null);
        lvLocations = (ListView) view.findViewById(R.id.lv_locations);
        lvLocations.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row index equals the index into the locations list last given to
                // showLocationDetail, since the adapter is built from that list in order.
                mPresenter.changeLocationDetail(position);
            }
        });
        view.findViewById(R.id.tv_add_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.addLocation();
            }
        });
        // The listeners above reach mPresenter only when clicked, so building it after wiring them
        // is enough.
        mPresenter = new CardSpecLocationPresenter(this);
        return view;
    }

    @Override
    public void initDataForActivity() {
        // A missing extra is passed on to the presenter as null.
        mPresenter.loadData(getIntent().getStringExtra("locationDetail"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passed on so the presenter can handle results of screens started from this activity.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showLocationDetail(List<TNPUserCommonPosition> locations, int position) {
        // The adapter is rebuilt on each call and shows only each position's detail text, in the
        // order given.
        List<String> details = new ArrayList<>();
        for (TNPUserCommonPosition location : locations) {
            details.add(location.getLocationDetail());
        }
        lvLocations.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, details));
        // Ticks the row at the presenter's index into the same locations list.
        lvLocations.setItemChecked(position, true);
    }

    @Override
    public void showToast(String toast) {
        ToastUtil.showTextViewPrompt(toast);
    }

    @Override
    public void setPresenter(CardSpecLocationContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity's own teardown.
        mPresenter.onDestroyPresenter();
        super.onDestroy();
    }
}

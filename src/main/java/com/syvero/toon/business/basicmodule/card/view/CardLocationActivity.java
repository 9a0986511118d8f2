/*
 * Edits how a card shows its location: a switch for whether it is shown, and a common position
 * picked on CardSpecLocationActivity. The switch and the detail text start from the intent's
 * extras. A picker result replaces the coordinate, detail and area code held in the fields. Save
 * passes the switch, as 1 or 0, and those three values to the presenter with "feedId".
 * setResultAndFinish then returns them, with the switch as the string "1" or "0".
 */
package com.syvero.toon.business.basicmodule.card.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.card.R;
import com.syvero.toon.business.basicmodule.card.contract.CardLocationContract;
import com.syvero.toon.business.basicmodule.card.presenter.CardLocationPresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

/**
 * Sets whether a card shows a location ("lbsStatus" "1") and which common position it is,
 * picked on CardSpecLocationActivity; saved on the card "feedId" when given. Hands back
 * lbsStatus, locationCoordinate, locationDetail and locationAdCode.
 */
public class CardLocationActivity extends BaseTitleActivity implements CardLocationContract.View {
    /**
     * Request code that ties onActivityResult to the picker launched from the position row.
     */
    private static final int REQUEST_SPEC_LOCATION = 1;

    private CardLocationContract.Presenter mPresenter;
    private CompoundButton swShowLocation;
    private TextView tvLocationDetail;
    /**
     * mCoordinate and mAdCode stay null until the picker returns. Saving without picking therefore
     * sends null for both, while mDetail still holds the intent's detail.
     */
    private String mCoordinate;
    private String mDetail;
    private String mAdCode;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container).setTitle(R.string.card_location).setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setRightButton(R.string.save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter takes the switch as an int, while the returned result carries it
                // as a string.
                mPresenter.saveLocation(getIntent().getStringExtra("feedId"), swShowLocation.isChecked() ? 1 : 0,
                        mCoordinate, mDetail, mAdCode);
            }
        }).build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_card_location, null);
        swShowLocation = (CompoundButton) view.findViewById(R.id.sw_show_location);
        tvLocationDetail = (TextView) view.findViewById(R.id.tv_location_detail);
        // Only the exact string "1" turns the switch on; null or any other value leaves it off.
        swShowLocation.setChecked("1".equals(getIntent().getStringExtra("lbsStatus")));
        mDetail = getIntent().getStringExtra("locationDetail");
        tvLocationDetail.setText(mDetail);
        view.findViewById(R.id.rl_spec_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CardLocationActivity.this, CardSpecLocationActivity.class);
                // The current detail is passed to the picker, which receives the choice already
                // shown.
                intent.putExtra("locationDetail", mDetail);
                startActivityForResult(intent, REQUEST_SPEC_LOCATION);
            }
        });
        mPresenter = new CardLocationPresenter(this);
        return view;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, another request code or null data leaves all three values and the
        // shown text unchanged.
        if (requestCode == REQUEST_SPEC_LOCATION && resultCode == Activity.RESULT_OK && data != null) {
            mCoordinate = data.getStringExtra("locationCoordinate");
            mDetail = data.getStringExtra("locationDetail");
            mAdCode = data.getStringExtra("locationAdCode");
            tvLocationDetail.setText(mDetail);
        }
    }

    /**
     * Contract callback that returns the switch and the three location values to the caller and
     * closes the screen.
     */
    @Override
    public void setResultAndFinish() {
        Intent intent = new Intent();
        // Written as "1" or "0", the same form that onCreateContentView reads from "lbsStatus", so
        // the result can be passed back in on a later visit.
        intent.putExtra("lbsStatus", swShowLocation.isChecked() ? "1" : "0");
        intent.putExtra("locationCoordinate", mCoordinate);
        intent.putExtra("locationDetail", mDetail);
        intent.putExtra("locationAdCode", mAdCode);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void setPresenter(CardLocationContract.Presenter presenter) {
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

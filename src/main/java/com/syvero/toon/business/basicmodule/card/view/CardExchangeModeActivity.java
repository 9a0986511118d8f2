/*
 * Builds one radio button per entry of card_exchange_modes, each given the id of its 1-based
 * position, and checks the one matching the "joinMethod" extra. Save sends the checked button's id
 * straight to the presenter as the join method, so the order of the string array fixes each mode's
 * number. Once the presenter reports success, the screen returns RESULT_OK with no data and
 * closes.
 */
package com.syvero.toon.business.basicmodule.card.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.syvero.card.R;
import com.syvero.toon.business.basicmodule.card.contract.CardExchangeModeContract;
import com.syvero.toon.business.basicmodule.card.presenter.CardExchangeModePresenter;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;

/**
 * Sets how others exchange cards with my card "feedId": open (1), by request (2) or hidden (3),
 * the mode of "joinMethod" chosen first.
 */
public class CardExchangeModeActivity extends BaseTitleActivity implements CardExchangeModeContract.View {
    private CardExchangeModeContract.Presenter mPresenter;
    private RadioGroup rgModes;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container).setTitle(R.string.card_exchange_mode).setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setRightButton(R.string.save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing checked, for instance when "joinMethod" was absent or matched no
                // mode, save does nothing.
                if (rgModes.getCheckedRadioButtonId() != View.NO_ID) {
                    mPresenter.saveExchangeMode(getIntent().getStringExtra("feedId"), rgModes.getCheckedRadioButtonId());
                }
            }
        }).build();
    }

    @Override
    public View onCreateContentView() {
        rgModes = (RadioGroup) View.inflate(this, R.layout.activity_card_exchange_mode, null);
        String[] modes = getResources().getStringArray(R.array.card_exchange_modes);
        for (int i = 0; i < modes.length; i++) {
            // Example: with three modes the buttons get ids 1, 2 and 3, and picking the second
            // saves join method 2.
            RadioButton mode = new RadioButton(this);
            // The button's id is the join method it stands for.
            mode.setId(i + 1);
            mode.setText(modes[i]);
            rgModes.addView(mode);
        }
        // The extra is a string while the ids are ints, so it is compared with each id as text. A
        // value such as "02", or a number outside 1 to modes.length, checks nothing.
        String joinMethod = getIntent().getStringExtra("joinMethod");
        for (int i = 1; i <= modes.length; i++) {
            if (String.valueOf(i).equals(joinMethod)) {
                rgModes.check(i);
            }
        }
        mPresenter = new CardExchangeModePresenter(this);
        return rgModes;
    }

    @Override
    public void setResultAndFinish() {
        // No intent data is set, so the caller learns only that the save succeeded.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void setPresenter(CardExchangeModeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // Clears the presenter's view and model, so an update callback arriving after this finds
        // no view and does nothing.
        mPresenter.onDestroyPresenter();
        super.onDestroy();
    }
}

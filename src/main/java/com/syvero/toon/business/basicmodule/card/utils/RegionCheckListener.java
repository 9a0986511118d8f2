package com.syvero.toon.business.basicmodule.card.utils;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.syvero.card.R;
import com.syvero.toon.business.basicmodule.card.interfaces.IWheelDataChangeCallback;

import java.util.Arrays;

/**
 * Picks a region (a province-level one) for a place row of the card screens.
 */
public class RegionCheckListener {
    private final Activity mActivity;
    private final SingleCheckListener mCheck;

    public RegionCheckListener(Activity activity) {
        mActivity = activity;
        mCheck = new SingleCheckListener(activity);
    }

    /**
     * Shows the regions; the one picked goes into textView and to callback.
     */
    public void handleRegionCheck(View v, TextView textView, IWheelDataChangeCallback callback) {
        mCheck.handleCheck(v, textView, Arrays.asList(mActivity.getResources().getStringArray(R.array.card_regions)), callback);
    }
}

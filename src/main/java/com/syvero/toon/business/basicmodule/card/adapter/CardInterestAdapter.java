/*
 * Shows each interest in the platform's one-line list row, where ArrayAdapter fills the row's text
 * from the interest's toString.
 */
package com.syvero.toon.business.basicmodule.card.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.syvero.toon.router.provider.card.TNPInterest;

import java.util.List;

/**
 * Rows of interests, by name.
 */
public class CardInterestAdapter extends ArrayAdapter<TNPInterest> {

    public CardInterestAdapter(Context context, List<TNPInterest> interests) {
        super(context, android.R.layout.simple_list_item_1, interests);
    }
}

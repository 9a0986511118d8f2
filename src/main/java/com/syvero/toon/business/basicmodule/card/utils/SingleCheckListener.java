package com.syvero.toon.business.basicmodule.card.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.syvero.toon.business.basicmodule.card.interfaces.IWheelDataChangeCallback;

import java.util.List;

/**
 * Picks one of a list of choices for a row of the card screens, the row's current text chosen
 * first.
 */
public class SingleCheckListener {
    private final Activity mActivity;

    public SingleCheckListener(Activity activity) {
        mActivity = activity;
    }

    /**
     * Shows the choices; the one picked goes into textView and to callback.
     */
    public void handleCheck(View v, final TextView textView, List<String> choices, final IWheelDataChangeCallback callback) {
        if (choices == null || choices.isEmpty()) {
            return;
        }
        final String[] items = choices.toArray(new String[choices.size()]);
        new AlertDialog.Builder(mActivity)
                .setSingleChoiceItems(items, choices.indexOf(textView.getText().toString()), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        textView.setText(items[which]);
                        callback.wheelDataChangeCallback(items[which]);
                    }
                })
                .show();
    }
}

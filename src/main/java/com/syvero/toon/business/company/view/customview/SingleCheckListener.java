package com.syvero.toon.business.company.view.customview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * Offers one choice out of a list; the one picked goes to the callback.
 */
public class SingleCheckListener {
    private final Context mContext;

    public SingleCheckListener(Context context) {
        this.mContext = context;
    }

    /**
     * Shows the items with the one now in target ticked.
     */
    public void handleCheck(View anchor, TextView target, final List<String> items, final IWheelDataChangeCallback callback) {
        new AlertDialog.Builder(mContext)
                .setSingleChoiceItems(items.toArray(new String[0]), items.indexOf(target.getText().toString()),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                callback.wheelDataChangeCallback(items.get(which));
                            }
                        })
                .show();
    }
}

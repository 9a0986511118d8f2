package com.syvero.toon.dialog.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.syvero.toon.R;

/**
 * A question with OK and Cancel; the answer goes to DialogViews_ask. canCancel lets back or a tap
 * outside close it (as a cancel).
 */
public class DialogViewsTypeAsk {

    public interface DialogViews_ask {
        void doOk();

        void doCancel();
    }

    private final AlertDialog mDialog;

    public DialogViewsTypeAsk(Context context, boolean canCancel, final DialogViews_ask ask, String message) {
        mDialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ask.doCancel();
                    }
                })
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ask.doOk();
                    }
                })
                .setCancelable(canCancel)
                .create();
    }

    public void show() {
        mDialog.show();
    }
}

package com.syvero.toon.dialog.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A question or notice with a confirm button and, when asked for, a cancel button; the buttons go
 * to the DialogViews_ask callback.
 */
public class DialogViewsTypeAsk {

    public interface DialogViews_ask {
        void doCancel();

        void doOk();
    }

    private final AlertDialog.Builder builder;
    private final DialogViews_ask callback;

    public DialogViewsTypeAsk(Context context, boolean showCancel, final DialogViews_ask callback) {
        this.callback = callback;
        this.builder = new AlertDialog.Builder(context);
        if (showCancel) {
            builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callback.doCancel();
                }
            });
        }
    }

    public void setTitleText(String text) {
        builder.setMessage(text);
    }

    public void setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
    }

    public void setConfirm(String text) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.doOk();
            }
        });
    }

    public void show() {
        builder.show();
    }
}

package com.syvero.toon.dialog.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syvero.toon.R;

/**
 * The app's message dialog: a text with a confirm button (doOk) and a cancel button (doCancel),
 * each labelled by its setter; either one closes the dialog.
 */
public class DialogViewsTypeAsk extends Dialog {

    /**
     * Hears the dialog's buttons.
     */
    public interface DialogViews_ask {
        void doOk();

        void doCancel();
    }

    private final TextView mTitle;
    private final TextView mCancel;
    private final TextView mConfirm;

    /**
     * A dialog of the text titleId; with hasConfirm false only the cancel side is kept.
     */
    public DialogViewsTypeAsk(Context context, int titleId, boolean hasConfirm, boolean cancelOnTouchOutside,
                              DialogViews_ask callback) {
        this(context, callback, true);
        mTitle.setText(titleId);
        if (!hasConfirm) {
            mConfirm.setVisibility(View.GONE);
        }
        setCanceledOnTouchOutside(cancelOnTouchOutside);
    }

    /**
     * A dialog whose text is set later; with hasCancel false only the confirm side is kept.
     */
    public DialogViewsTypeAsk(Context context, final DialogViews_ask callback, boolean hasCancel) {
        super(context);
        setContentView(R.layout.dialog_views_type_ask);
        mTitle = (TextView) findViewById(R.id.dialog_ask_title);
        mCancel = (TextView) findViewById(R.id.dialog_ask_cancel);
        mConfirm = (TextView) findViewById(R.id.dialog_ask_confirm);
        if (!hasCancel) {
            mCancel.setVisibility(View.GONE);
        }
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callback.doCancel();
            }
        });
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callback.doOk();
            }
        });
    }

    /**
     * The same dialog, its cancel side kept when hasCancel.
     */
    public DialogViewsTypeAsk(Context context, boolean hasCancel, DialogViews_ask callback) {
        this(context, callback, hasCancel);
    }

    public void setTitleText(String text) {
        mTitle.setText(text);
    }

    public void setCancel(String text) {
        mCancel.setText(text);
    }

    public void setConfirm(String text) {
        mConfirm.setText(text);
    }
}

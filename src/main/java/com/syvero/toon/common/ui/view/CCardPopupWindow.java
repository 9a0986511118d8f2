package com.syvero.toon.common.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvero.toon.R;

/**
 * A sheet at the bottom of the screen with two choices (ids accept and reject, both handed to
 * the given listener) and a cancel that closes it. Screens relabel and restyle the two choices.
 */
public class CCardPopupWindow extends PopupWindow {
    private final TextView mButton1;
    private final TextView mButton2;

    public CCardPopupWindow(Context context, View.OnClickListener listener) {
        super(View.inflate(context, R.layout.common_card_popup, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        mButton1 = (TextView) view.findViewById(R.id.accept);
        mButton2 = (TextView) view.findViewById(R.id.reject);
        mButton1.setOnClickListener(listener);
        mButton2.setOnClickListener(listener);
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }

    public TextView getButton1() {
        return mButton1;
    }

    public TextView getButton2() {
        return mButton2;
    }
}

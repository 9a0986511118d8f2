package com.syvero.toon.common.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * A bottom sheet with two coloured choices and a cancel; the listener hears the text of the
 * choice made.
 */
public class SelectTwoPopupWindow extends CCardPopupWindow {

    public SelectTwoPopupWindow(Context context, String first, int firstColor, String second, int secondColor,
                                final OnSelectTwoListener listener) {
        super(context, null);
        getButton1().setText(first);
        getButton1().setTextColor(firstColor);
        getButton2().setText(second);
        getButton2().setTextColor(secondColor);
        getButton1().setOnClickListener(dismissing(listener));
        getButton2().setOnClickListener(dismissing(listener));
    }

    private View.OnClickListener dismissing(final OnSelectTwoListener listener) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onSelect(((TextView) v).getText().toString());
            }
        };
    }

    /**
     * Told the text of the choice made.
     */
    public interface OnSelectTwoListener {
        void onSelect(String text);
    }
}

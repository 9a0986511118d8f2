package com.syvero.toon.common.ui.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.syvero.group.R;

/**
 * A two-button sheet with a cancel button under it: button1 (accept) and button2 (reject); every
 * button goes to the listener.
 */
public class CCardPopupWindow extends PopupWindow {
    private final Button button1;
    private final Button button2;

    public CCardPopupWindow(Activity activity, View.OnClickListener listener) {
        super(View.inflate(activity, R.layout.common_card_popup, null), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        button1 = (Button) view.findViewById(R.id.accept);
        button2 = (Button) view.findViewById(R.id.reject);
        button1.setOnClickListener(listener);
        button2.setOnClickListener(listener);
        view.findViewById(R.id.popup_cancel).setOnClickListener(listener);
    }

    public Button getButton1() {
        return button1;
    }

    public Button getButton2() {
        return button2;
    }
}

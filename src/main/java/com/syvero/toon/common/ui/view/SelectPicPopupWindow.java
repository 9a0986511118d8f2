package com.syvero.toon.common.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.syvero.toon.R;

/**
 * The bottom panel offering "take a picture" (btn_takepic) or "pick from the album"
 * (btn_picalbum); a tap on either goes to the listener and closes the panel, as does cancel.
 */
public class SelectPicPopupWindow extends PopupWindow {

    public SelectPicPopupWindow(Context context, final View.OnClickListener listener) {
        super(LayoutInflater.from(context).inflate(R.layout.select_pic_popupwindow, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(0));
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (v.getId() != R.id.btn_cancel) {
                    listener.onClick(v);
                }
            }
        };
        getContentView().findViewById(R.id.btn_takepic).setOnClickListener(onClick);
        getContentView().findViewById(R.id.btn_picalbum).setOnClickListener(onClick);
        getContentView().findViewById(R.id.btn_cancel).setOnClickListener(onClick);
    }
}

package com.syvero.toon.message.notification.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

/**
 * A menu that rises from the bottom of the screen; the chosen line goes to the listener.
 */
public class BottomMenuPopWindow extends PopupWindow {

    /**
     * Takes the chosen line of the menu.
     */
    public interface IHandleClickListener {
        void handleClick(String data);
    }

    private final ListView mListView;

    public BottomMenuPopWindow(Context context, final IHandleClickListener listener) {
        super(context);
        mListView = new ListView(context);
        mListView.setId(android.R.id.list);
        mListView.setBackgroundColor(0xFFFFFFFF);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                listener.handleClick((String) parent.getItemAtPosition(position));
            }
        });
        setContentView(mListView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x50000000));
    }

    public void setDataList(List<String> dataList) {
        mListView.setAdapter(new ArrayAdapter<>(mListView.getContext(), android.R.layout.simple_list_item_1, dataList));
    }

    /**
     * Shows the menu at the bottom of the window that holds anchor.
     */
    public void show(View anchor) {
        showAtLocation(anchor.getRootView(), Gravity.BOTTOM, 0, 0);
    }
}

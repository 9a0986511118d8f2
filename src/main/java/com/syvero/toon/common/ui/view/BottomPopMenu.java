package com.syvero.toon.common.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * A menu of text items sliding up from the bottom of the screen; a tap on an item goes to the
 * listener, which dismisses the menu.
 */
public class BottomPopMenu extends Dialog {

    public BottomPopMenu(Activity activity, List<String> items, AdapterView.OnItemClickListener listener, boolean cancelable) {
        super(activity);
        ListView listView = new ListView(activity);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener(listener);
        setContentView(listView);
        setCanceledOnTouchOutside(cancelable);
        getWindow().setGravity(Gravity.BOTTOM);
    }
}

package com.syvero.toon.dialog.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * A dialog of choices one above the other; a tap on a row goes to the listener with its
 * position.
 */
public class MultiVerticLineDialog extends Dialog {

    private final ListView mListView;

    public MultiVerticLineDialog(Context context) {
        super(context);
        mListView = new ListView(context);
        mListView.setId(android.R.id.list);
        setContentView(mListView);
    }

    public void setItemData(List<String> items, AdapterView.OnItemClickListener listener) {
        mListView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));
        mListView.setOnItemClickListener(listener);
    }
}

package com.syvero.toon.business.basicmodule.card.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps a one-line field of the card screens on one line: line breaks typed or pasted are taken
 * out.
 */
public class TextWatcherListener implements TextWatcher {
    private final EditText mEditText;

    public TextWatcherListener(EditText editText) {
        mEditText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        for (int i = s.length() - 1; i >= 0; i--) {
            if (s.charAt(i) == '\n') {
                s.delete(i, i + 1);
            }
        }
    }
}

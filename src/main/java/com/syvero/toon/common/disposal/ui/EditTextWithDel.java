package com.syvero.toon.common.disposal.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A one-line text field of the app's forms.
 */
public class EditTextWithDel extends EditText {

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

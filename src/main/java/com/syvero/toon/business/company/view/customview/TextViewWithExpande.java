package com.syvero.toon.business.company.view.customview;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.syvero.org.R;

/**
 * A label that opens a choice: while editable it shows an arrow and takes taps, otherwise
 * neither.
 */
public class TextViewWithExpande extends AppCompatTextView {

    public TextViewWithExpande(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEditable(boolean editable) {
        setCompoundDrawablesWithIntrinsicBounds(0, 0, editable ? R.drawable.company_arrow_down : 0, 0);
        setEnabled(editable);
    }
}

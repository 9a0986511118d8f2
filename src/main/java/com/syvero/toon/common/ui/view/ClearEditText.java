package com.syvero.toon.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * A text field whose right-hand drawable, when it has one, clears the text when tapped.
 */
public class ClearEditText extends EditText {

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}

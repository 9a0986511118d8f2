package com.syvero.toon.common.disposal.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A text field with a delete mark at its end while it holds text; touching the mark clears it.
 */
public class EditTextWithDel extends AppCompatEditText {

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showDelete(s.length() > 0);
            }
        });
    }

    private void showDelete(boolean show) {
        setCompoundDrawablesWithIntrinsicBounds(0, 0, show ? android.R.drawable.ic_menu_close_clear_cancel : 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable delete = getCompoundDrawables()[2];
        if (delete != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() > getWidth() - getPaddingRight() - delete.getIntrinsicWidth()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}

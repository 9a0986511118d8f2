/*
 * A text watcher sets the delete mark as the right compound drawable while the text is non-empty
 * and removes it when empty. onTouchEvent treats a finger lifted over that mark as a delete, and
 * it acts only while the watcher has the mark set.
 */
package com.syvero.toon.common.disposal.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.syvero.toon.R;

/**
 * A one-line text field of the app's forms, with a delete mark at its end while it holds text;
 * tapping the mark clears the field and tells the OnTextDeleteListener.
 */
public class EditTextWithDel extends AppCompatEditText {

    public interface OnTextDeleteListener {
        void onTextDelete();
    }

    private final Drawable mDeleteMark;
    private OnTextDeleteListener mListener;

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDeleteMark = getResources().getDrawable(R.drawable.common_edit_delete);
        // Drawables given to setCompoundDrawables need bounds; the intrinsic size is used so the
        // touch zone below matches the drawn width.
        mDeleteMark.setBounds(0, 0, mDeleteMark.getIntrinsicWidth(), mDeleteMark.getIntrinsicHeight());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setCompoundDrawables(null, null, s.length() > 0 ? mDeleteMark : null, null);
            }
        });
    }

    public void setListener(OnTextDeleteListener listener) {
        this.mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit zone starts one mark-width inside the right padding: on a 300 px field with 20
        // px padding and a 40 px mark, a lift at x 240 or more clears the text.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - mDeleteMark.getIntrinsicWidth()) {
            setText("");
            if (mListener != null) {
                mListener.onTextDelete();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}

package com.syvero.toon.message.notification.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * A search box whose text a tap on its right-hand end clears, once something is written.
 */
public class MessageClearEditText extends EditText {

    public MessageClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && length() > 0 && event.getX() > getWidth() - getHeight()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}

/*
 * onTouchEvent moves the view by translation only, relative to the raw screen point of the press,
 * so its place in the layout never changes. The release decides between hiding the bubble and just
 * resetting the offset.
 */
package com.syvero.toon.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Count bubble of a bottom tab. It follows the finger while dragged; let go farther than twice its
 * height from its place, it disappears and tells the listener, otherwise it springs back.
 */
public class DragBubbleView extends TextView {

    public interface DragBubbleViewListener {
        void dragBubble();
    }

    private DragBubbleViewListener mListener;
    private float mDownX;
    private float mDownY;

    public DragBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragBubbleViewListener(DragBubbleViewListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                // Keeps a scrolling parent from taking over the drag once it has started.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                setTranslationX(event.getRawX() - mDownX);
                setTranslationY(event.getRawY() - mDownY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Measured before the offsets are reset: a 20 px high bubble must be dragged more
                // than 40 px in a straight line, such as 30 right and 30 down (about 42), to go
                // away.
                boolean away = Math.hypot(getTranslationX(), getTranslationY()) > getHeight() * 2;
                setTranslationX(0);
                setTranslationY(0);
                if (away) {
                    setVisibility(GONE);
                    if (mListener != null) {
                        mListener.dragBubble();
                    }
                }
                break;
            default:
                break;
        }
        // Every event is consumed and super is never called, so a click listener set on the bubble
        // is not called.
        return true;
    }
}

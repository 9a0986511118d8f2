package com.syvero.toon.home.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Vertical layout whose first child is a top panel over the content below. Dragging up collapses
 * the panel; dragging down opens it again while the touch mode allows it (the content list is at
 * its top). A temporary touch mode keeps the panel from collapsing while it is set.
 */
public class DragTopLayout extends LinearLayout {

    public enum PanelState {
        COLLAPSED, EXPANDED
    }

    public interface PanelListener {
        void onSliding(float ratio);

        void onPanelStateChanged(PanelState panelState);

        void onRefresh();
    }

    private final int mTouchSlop;
    private PanelListener mPanelListener;
    private boolean mShouldIntercept = true;
    private boolean mShouldInterceptTemp;
    private boolean mOpen = true;
    private float mDownY;

    public DragTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public DragTopLayout listener(PanelListener panelListener) {
        mPanelListener = panelListener;
        return this;
    }

    public void setTouchMode(boolean shouldIntercept) {
        mShouldIntercept = shouldIntercept;
    }

    public void setTouchModeTemp(boolean shouldInterceptTemp) {
        mShouldInterceptTemp = shouldInterceptTemp;
    }

    public boolean isShouldInterceptTemp() {
        return mShouldInterceptTemp;
    }

    public boolean isOpen() {
        return mOpen;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float dy = event.getY() - mDownY;
            if (mOpen && -dy > mTouchSlop && !mShouldInterceptTemp) {
                setOpen(false);
                return true;
            }
            if (!mOpen && dy > mTouchSlop && mShouldIntercept) {
                setOpen(true);
                return true;
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    private void setOpen(boolean open) {
        mOpen = open;
        getChildAt(0).setVisibility(open ? VISIBLE : GONE);
        if (mPanelListener != null) {
            mPanelListener.onPanelStateChanged(open ? PanelState.EXPANDED : PanelState.COLLAPSED);
        }
    }
}

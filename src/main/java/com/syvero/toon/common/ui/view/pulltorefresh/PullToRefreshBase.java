/*
 * On ACTION_DOWN the finger's Y is recorded. On each ACTION_MOVE, while no refresh is running and
 * a listener is set, the vertical distance is compared with the touch slop. If the mode allows
 * that end and the subclass says its view sits at that end, mRefreshing is set, the listener is
 * called and the gesture is intercepted. No further pull can trigger until onRefreshComplete
 * clears the flag. Subclasses supply the wrapped view and the two edge tests.
 * createRefreshableView runs inside this constructor, before any subclass fields are assigned.
 */
package com.syvero.toon.common.ui.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Wraps a scrollable view: in the directions the mode allows, pulling down at its top or up at
 * its bottom calls the listener; the refresh runs until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Which ends can be pulled; DISABLED keeps the list still.
     */
    public enum Mode {
        /**
         * With DISABLED, neither the start nor the end flag in onInterceptTouchEvent is true, so
         * no pull triggers.
         */
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T mRefreshableView;
    /**
     * Distance in pixels a finger must move before the move counts as a drag.
     */
    private final int mTouchSlop;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mListener;
    /**
     * Set when a pull triggers and cleared only by onRefreshComplete; while set, moves are not
     * examined.
     */
    private boolean mRefreshing;
    private float mDownY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Called from this constructor, so an override must not depend on its own class's fields.
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mListener = listener;
    }

    /**
     * Only clears the flag, so the next pull past the slop can trigger again.
     */
    public void onRefreshComplete() {
        mRefreshing = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && !mRefreshing && mListener != null) {
            // Positive when the finger moved down. With a slop of 16, a down at 100 and a move at
            // 120 give dy 20, which is enough for a pull from the start.
            float dy = event.getY() - mDownY;
            boolean start = mMode == Mode.PULL_FROM_START || mMode == Mode.BOTH;
            boolean end = mMode == Mode.PULL_FROM_END || mMode == Mode.BOTH;
            if (dy > mTouchSlop && start && isReadyForPullStart()) {
                mRefreshing = true;
                mListener.onPullDownToRefresh(this);
                // Intercepting takes the rest of the gesture away from the wrapped view.
                return true;
            }
            if (-dy > mTouchSlop && end && isReadyForPullEnd()) {
                mRefreshing = true;
                mListener.onPullUpToRefresh(this);
                return true;
            }
        }
        return super.onInterceptTouchEvent(event);
    }
}

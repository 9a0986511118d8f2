/*
 * A single state, shared by both ends, decides whether pulls are looked at. It is only set through
 * onStateChanged: to REFRESHING when a pull triggers, and back to RESET by either complete method.
 * So while a refresh runs no load can start, and while a load runs no refresh can start. A move
 * past the touch slop at the top (down, if refresh is enabled) or at the bottom (up, if load is
 * enabled) calls the listener and intercepts the gesture. The three constructors chain to the
 * last, which calls createRefreshableView before any subclass fields are set.
 */
package com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Wraps a scrollable view: pulling down at its top asks the listener to refresh, pulling up at its
 * bottom asks it to load more. Each runs until the owner calls the matching complete method.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T mRefreshableView;
    private final int mTouchSlop;
    private OnRefreshListener<T> mRefreshListener;
    /**
     * Refresh is on by default; load stays off until setPullLoadEnabled(true).
     */
    private boolean mPullRefreshEnabled = true;
    private boolean mPullLoadEnabled;
    /**
     * One state for both ends; onInterceptTouchEvent checks pulls only while it is RESET.
     */
    private ILoadingLayout.State mState = ILoadingLayout.State.RESET;
    private float mDownY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * createRefreshableView is called here, during construction.
     */
    public PullToRefreshBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullDown();

    protected abstract boolean isReadyForPullUp();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    public boolean isPullRefreshEnabled() {
        return mPullRefreshEnabled;
    }

    public void setPullLoadEnabled(boolean enabled) {
        mPullLoadEnabled = enabled;
    }

    /**
     * Loading on scrolling to the end isn't offered; the callers only turn it off.
     */
    public void setScrollLoadEnabled(boolean enabled) {
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mRefreshListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && mState == ILoadingLayout.State.RESET
                && mRefreshListener != null) {
            // Positive when the finger moved down; e.g. a slop of 16, a down at 200 and a move at
            // 170 give dy -30, a pull up.
            float dy = event.getY() - mDownY;
            if (dy > mTouchSlop && mPullRefreshEnabled && isReadyForPullDown()) {
                // The state is set before the listener runs, so a complete call made inside the
                // listener is the last word and resets it.
                onStateChanged(ILoadingLayout.State.REFRESHING, true);
                mRefreshListener.onPullDownToRefresh(this);
                return true;
            }
            if (-dy > mTouchSlop && mPullLoadEnabled && isReadyForPullUp()) {
                onStateChanged(ILoadingLayout.State.REFRESHING, false);
                mRefreshListener.onPullUpToRefresh(this);
                // Intercepting takes the rest of the gesture from the wrapped view.
                return true;
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * Sets RESET whichever end started the run, since the state is shared.
     */
    public void onPullDownRefreshComplete() {
        onStateChanged(ILoadingLayout.State.RESET, true);
    }

    public void onPullUpRefreshComplete() {
        onStateChanged(ILoadingLayout.State.RESET, false);
    }

    /**
     * Every state change passes here; pullToRefresh tells the top end from the bottom one.
     */
    protected void onStateChanged(ILoadingLayout.State state, boolean pullToRefresh) {
        // Overrides must call super, or mState stays REFRESHING and no pull triggers again.
        mState = state;
    }
}

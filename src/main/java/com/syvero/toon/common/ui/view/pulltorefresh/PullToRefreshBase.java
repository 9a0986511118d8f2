package com.syvero.toon.common.ui.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A list that can be pulled to refresh, around the view it scrolls (the refreshable view).
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Which ends can be pulled; DISABLED keeps the list still.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    protected final T mRefreshableView;
    private Mode mMode = Mode.PULL_FROM_START;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public Mode getMode() {
        return mMode;
    }
}

/*
 * Pull-to-refresh list that swaps in a RecyclerView inflated from a layout resource. After the
 * base class handles each refresh-state change, it passes that change on to one optional listener.
 */
package com.syvero.toon.home.common.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.syvero.toon.R;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.ILoadingLayout;
import com.syvero.toon.common.ui.view.pulltorefresh.pullloadingrefresh.PullToRefreshRecyclerView;

public class HasScrollBarRecyclerView extends PullToRefreshRecyclerView {
    private onStateChanged mOnStateChangedListener;

    public HasScrollBarRecyclerView(Context context) {
        super(context);
    }

    public HasScrollBarRecyclerView(Context context,
                                    AttributeSet attrs) {
        super(context, attrs);
    }

    public HasScrollBarRecyclerView(Context context,
                                    AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected RecyclerView createRecyclerView(Context context) {
        // Inflated with no parent, so the XML root gets no generated layout params and the view is
        // returned unattached.
        return (RecyclerView) LayoutInflater.from(context).inflate(R.layout
                .layout_recyclerview_has_bar, null);
    }

    @Override
    protected void onStateChanged(ILoadingLayout.State state, boolean
            pullToRefresh) {
        // The base handling runs first, so the listener sees the state only after it has been
        // applied.
        super.onStateChanged(state, pullToRefresh);
        if (mOnStateChangedListener != null) {
            mOnStateChangedListener.onStateChanged(state, pullToRefresh);
        }
    }

    public onStateChanged getOnStateChangedListener() {
        return mOnStateChangedListener;
    }

    /**
     * Replaces any earlier listener. Null stops the forwarding.
     */
    public void setOnStateChangedListener(onStateChanged mOonStateChangedListener) {
        this.mOnStateChangedListener = mOonStateChangedListener;
    }

    /**
     * Package-private, so only code in this package can implement it.
     */
    interface onStateChanged {
        void onStateChanged(ILoadingLayout.State state, boolean pullToRefresh);
    }

}

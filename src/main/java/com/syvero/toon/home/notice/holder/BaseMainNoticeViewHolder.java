package com.syvero.toon.home.notice.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.toon.home.notice.bean.NewsNoticeRelease;
import com.syvero.toon.home.notice.listener.OnNoticeItemClickListener;

/**
 * Base of the notice list rows: keeps the row view and the click listener, and binds one notice.
 */
public class BaseMainNoticeViewHolder extends RecyclerView.ViewHolder {
    protected View mView;
    protected OnNoticeItemClickListener mListener;

    public BaseMainNoticeViewHolder(View itemView, OnNoticeItemClickListener listener) {
        super(itemView);
        mView = itemView;
        mListener = listener;
    }

    public void bindHolder(NewsNoticeRelease bean, int position) {
    }

    /**
     * Sets the margins of a view laid out in a parent with margin layout params.
     */
    protected void setMargins(View view, int left, int top, int right, int bottom) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMargins(left, top, right, bottom);
        view.setLayoutParams(params);
    }
}

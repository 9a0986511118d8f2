package com.syvero.toon.home.mainapp.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvero.toon.home.mainapp.bean.NewsRelease;
import com.syvero.toon.home.mainapp.listener.OnNewsItemClickListener;

/**
 * Base of the news list rows: keeps the row view and the click listener, and binds one release.
 */
public class BaseMainAppViewHolder extends RecyclerView.ViewHolder {
    protected View mView;
    protected OnNewsItemClickListener mListener;

    public BaseMainAppViewHolder(View itemView, OnNewsItemClickListener listener) {
        super(itemView);
        mView = itemView;
        mListener = listener;
    }

    public void bindHolder(NewsRelease bean, int position) {
    }
}

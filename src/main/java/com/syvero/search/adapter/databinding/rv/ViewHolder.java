package com.syvero.search.adapter.databinding.rv;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of one row of a CommonAdapter.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }
}

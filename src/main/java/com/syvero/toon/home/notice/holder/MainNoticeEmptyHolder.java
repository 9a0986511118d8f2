/*
 * View holder for the single placeholder row shown when a notice list is empty. It passes no click
 * listener to the base holder and keeps the parent view group and the empty-text view.
 */
package com.syvero.toon.home.notice.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.syvero.toon.R;
import com.syvero.toon.home.notice.bean.NewsNoticeRelease;

public class MainNoticeEmptyHolder extends BaseMainNoticeViewHolder {
    private View mText;
    private View mParent;
    private RelativeLayout mToNews;
    private RelativeLayout mToDaily;

    public MainNoticeEmptyHolder(View itemView,ViewGroup parent) {
        super(itemView,null);
        mParent=parent;
        mText=mView.findViewById(R.id.empty_text);
    }

    @Override
    public void bindHolder(final NewsNoticeRelease bean, final int position) {
        // Binding only delegates to the base holder, and the adapter passes a null item here.
        super.bindHolder(bean, position);
    }

}

/*
 * Holder for the placeholder row shown when the news list has no items. It only looks up its text
 * view, and binding, which gets a null item from the adapter, adds nothing beyond the base class.
 */
package com.syvero.toon.home.mainapp.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.syvero.toon.R;
import com.syvero.toon.home.mainapp.bean.NewsRelease;

/**
 * 空页面
 */
public class MainAppEmptyHolder extends BaseMainAppViewHolder {

    private RelativeLayout mToNews;
    private RelativeLayout mToDaily;
    private View mText;
    private View mParent;

    public MainAppEmptyHolder(View itemView, ViewGroup parent) {
        super(itemView, null);
        mParent = parent;
        mText = mView.findViewById(R.id.empty_text);
    }

    @Override
    public void bindHolder(NewsRelease bean, int position) {
        super.bindHolder(bean, position);

    }


}

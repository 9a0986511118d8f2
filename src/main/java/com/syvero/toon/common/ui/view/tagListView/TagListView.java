/*
 * setTags rebuilds the children, one TagViews per bean, selected when the bean is checked, with a
 * tap passing both the view and its bean to the listener. onMeasure and onLayout walk the children
 * with the same row rule. Starting at x 0, a child goes on a new row when it would pass the width
 * and the current row already holds something. The height is the sum of the tallest child in each
 * row. Both methods must keep the same rule, or the children are placed outside the measured
 * height.
 */
package com.syvero.toon.common.ui.view.tagListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Tags laid out in rows, each row as full as it fits; a tap on a tag goes to the listener.
 */
public class TagListView extends ViewGroup {

    /**
     * Hears taps on the tags.
     */
    public interface OnTagClickListener {
        void onTagClick(TagViews view, TagListBean listBean);
    }

    /**
     * Read at tap time, so a listener set after setTags still hears taps.
     */
    private OnTagClickListener mListener;

    public TagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mListener = listener;
    }

    /**
     * Shows the tags in place of those before.
     */
    public void setTags(List<TagListBean> tags) {
        removeAllViews();
        for (final TagListBean bean : tags) {
            final TagViews view = new TagViews(getContext());
            view.setText(bean.getTitle());
            view.setSelected(bean.isChecked());
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onTagClick(view, bean);
                    }
                }
            });
            addView(view);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measured width is always the size the spec offers, whatever the children need.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The x > 0 test puts a child wider than the row on a row of its own instead of
            // leaving an empty row. With width 300 and tags of 120, 120 and 100, x goes 0, 120,
            // 240, then 240 + 100 > 300 wraps the third tag.
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth();
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // Adds the last row's height; with no children the height is 0.
        setMeasuredDimension(width, y + rowHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            // Positions are relative to this view, matching the measuring pass.
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}

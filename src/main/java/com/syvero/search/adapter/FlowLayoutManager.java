/*
 * Places a RecyclerView's items in wrapped rows. On every layout pass onLayoutChildren measures
 * each item in order and puts it after the previous one. It breaks to a new row when the item
 * would cross the right padding. With auto-measure on, the RecyclerView sizes itself to the
 * laid-out content.
 */
package com.syvero.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Lays rows out like words in a text: left to right, going on in a new line where one is full.
 * The list does not scroll.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Every pass scraps all views and lays out from position 0, adding every item, not only
        // those on screen.
        detachAndScrapAttachedViews(recycler);
        int right = getWidth() - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int width = getDecoratedMeasuredWidth(view);
            int height = getDecoratedMeasuredHeight(view);
            // Wraps only if something already sits on the row, so an item wider than the space
            // still gets a row of its own. Example: right 300, x 250, width 80; 330 > 300, so x
            // returns to the left padding and y drops by the height of the row just ended.
            if (x + width > right && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            layoutDecoratedWithMargins(view, x, y, x + width, y + height);
            x += width;
            // A row is as tall as its tallest item, so shorter items sit at the top of their row.
            lineHeight = Math.max(lineHeight, height);
        }
    }
}

/*
 * Holds one bottom tab's fixed data from the constructor and, once createView runs, the parts of
 * its inflated view. MainFunctionActivity reads the index to route clicks and to tag the tab's
 * fragment, and it reads the view to mark the selected tab. The view getters, setIndicator and
 * setCornerNum rely on createView having run first; before that the view fields are null. The drag
 * listener reaches the bubble only if it is set before createView, which copies it once.
 */
package com.syvero.toon.business.main.view;

import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.common.ui.view.DragBubbleView;

/**
 * One bottom tab of the main screen: its title, icon and fragment class, and its view with a dot
 * and a count bubble.
 */
public class TabSwitch {
    private final int mTextResId;
    private final Drawable mIcon;
    /**
     * Also forms the fragment tag "tab" + index in MainFunctionActivity, so two tabs with the same
     * index would share one fragment.
     */
    private final int mIndex;
    private final Class<? extends Fragment> mFragmentClass;
    /**
     * Read only in createView; setting it afterwards does not reach an already built bubble.
     */
    private DragBubbleView.DragBubbleViewListener mDragBubbleViewListener;
    private View mView;
    private ImageView mIconImageView;
    private TextView mIconTextView;
    private View mIndicator;
    private DragBubbleView mCornerNum;

    public TabSwitch(int textResId, Drawable icon, int index, Class<? extends Fragment> fragmentClass) {
        mTextResId = textResId;
        mIcon = icon;
        mIndex = index;
        mFragmentClass = fragmentClass;
    }

    public void setDragBubbleViewListener(DragBubbleView.DragBubbleViewListener listener) {
        mDragBubbleViewListener = listener;
    }

    /**
     * Builds the tab's view in the bottom bar.
     */
    View createView(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because MainFunctionActivity adds the view to the bar itself after
        // setting its click listener.
        mView = inflater.inflate(R.layout.main_tab_item, parent, false);
        mIconImageView = (ImageView) mView.findViewById(R.id.tab_icon);
        mIconTextView = (TextView) mView.findViewById(R.id.tab_text);
        mIndicator = mView.findViewById(R.id.tab_indicator);
        mCornerNum = (DragBubbleView) mView.findViewById(R.id.tab_corner_num);
        mIconImageView.setImageDrawable(mIcon);
        mIconTextView.setText(mTextResId);
        mCornerNum.setDragBubbleViewListener(mDragBubbleViewListener);
        return mView;
    }

    View getView() {
        return mView;
    }

    int getIndex() {
        return mIndex;
    }

    Class<? extends Fragment> getFragmentClass() {
        return mFragmentClass;
    }

    public ImageView getIconImageView() {
        return mIconImageView;
    }

    public TextView getIconTextView() {
        return mIconTextView;
    }

    /**
     * Before createView mIndicator is null and this throws a NullPointerException.
     */
    public void setIndicator(boolean show) {
        mIndicator.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the count in the bubble; 0 hides it.
     */
    public void setCornerNum(int num) {
        // The text is set even when it is hidden; a negative number hides the bubble just as 0
        // does, e.g. -2 sets "-2" and then GONE.
        mCornerNum.setText(String.valueOf(num));
        mCornerNum.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
    }
}

package com.syvero.toon.home.common.widget.colortrackview;

import android.content.Context;
import android.support.design.widget.XinTabLayout;
import android.util.AttributeSet;

/**
 * Tab bar whose tabs show their title in a ColorTrackView, so the home fragment can recolour each
 * tab for its light or dark theme.
 */
public class ColorTrackTabLayout extends XinTabLayout {
    private int mTabPaddingLeft;
    private int mTabPaddingRight;

    public ColorTrackTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Padding of the tabs added from now on.
     */
    public void setTabPaddingLeftAndRight(int left, int right) {
        mTabPaddingLeft = left;
        mTabPaddingRight = right;
    }

    @Override
    public void addTab(Tab tab, int position, boolean setSelected) {
        ColorTrackView view = new ColorTrackView(getContext());
        view.setText(tab.getText());
        view.setPadding(mTabPaddingLeft, 0, mTabPaddingRight, 0);
        tab.setCustomView(view);
        super.addTab(tab, position, setSelected);
    }

    public ColorTrackView getColorTrackView(int index) {
        return (ColorTrackView) getTabAt(index).getCustomView();
    }

    public void setCurrentItem(int index) {
        Tab tab = getTabAt(index);
        if (tab != null) {
            tab.select();
        }
    }
}

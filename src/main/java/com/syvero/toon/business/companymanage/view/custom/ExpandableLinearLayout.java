package com.syvero.toon.business.companymanage.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A row group that is opened or closed as a whole.
 */
public class ExpandableLinearLayout extends LinearLayout {

    public ExpandableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void expand() {
        setVisibility(VISIBLE);
    }

    /**
     * Closes it; animate is ignored, it closes at once.
     */
    public void collapse(boolean animate) {
        setVisibility(GONE);
    }
}

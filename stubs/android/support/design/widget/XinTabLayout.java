/*
 * Stand-in for XinTabLayout (a modified copy of the design library's TabLayout, not served): the
 * design library's TabLayout itself, so its Tab and OnTabSelectedListener are TabLayout's.
 */
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;

public class XinTabLayout extends TabLayout {

    public XinTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

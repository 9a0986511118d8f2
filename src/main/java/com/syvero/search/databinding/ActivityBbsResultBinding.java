/*
 * Looks up, once in its constructor, the tab bar, tab underline, pager, content frame and error
 * block of the group-result layout, and holds each as a final field. The casts assume each id
 * names a view of the declared type.
 */
package com.syvero.search.databinding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.syvero.search.R;

/**
 * The views of layout activity_bbs_result, by id.
 */
public class ActivityBbsResultBinding extends ViewDataBinding {
    public final TabLayout tabLayout;
    public final View tabLine;
    public final ViewPager viewPager;
    public final FrameLayout contentFbl;
    public final RelativeLayout erroRl;
    public final ImageView erroImg;
    public final TextView erroInfo;

    /**
     * Each lookup searches root's tree; an id missing from the layout leaves its field null, and a
     * view of another type throws ClassCastException here.
     */
    public ActivityBbsResultBinding(View root) {
        super(root);
        tabLayout = (TabLayout) root.findViewById(R.id.tabLayout);
        tabLine = root.findViewById(R.id.tabLine);
        viewPager = (ViewPager) root.findViewById(R.id.viewPager);
        contentFbl = (FrameLayout) root.findViewById(R.id.contentFbl);
        erroRl = (RelativeLayout) root.findViewById(R.id.erroRl);
        erroImg = (ImageView) root.findViewById(R.id.erroImg);
        erroInfo = (TextView) root.findViewById(R.id.erroInfo);
    }
}

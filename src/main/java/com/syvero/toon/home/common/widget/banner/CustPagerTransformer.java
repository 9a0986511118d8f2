package com.syvero.toon.home.common.widget.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Banner page transformer: pages beside the current one are drawn slightly smaller.
 */
public class CustPagerTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.9f;

    public CustPagerTransformer(Context context) {
    }

    @Override
    public void transformPage(View page, float position) {
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position) * (1 - MIN_SCALE));
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}

/*
 * Stand-in for the banner library's BannerScroller (com.youth.banner, not served): a plain
 * Scroller for a ViewPager's page changes.
 */
package com.youth.banner;

import android.content.Context;
import android.widget.Scroller;

public class BannerScroller extends Scroller {

    public BannerScroller(Context context) {
        super(context);
    }
}

package com.syvero.toon.home.common.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Fragment pager adapter whose pages are known by their fragment, not by their position, so a page
 * keeps its fragment when the pages are reordered.
 */
public abstract class AfFragmentPagerAdapter extends FragmentPagerAdapter {

    public AfFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public long getItemId(int position) {
        return System.identityHashCode(getItem(position));
    }
}

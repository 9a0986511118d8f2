package com.syvero.toon.home.common.adapter;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

/**
 * Fragment pager adapter whose pages are known by their fragment, not by their position, so a page
 * keeps its fragment when the pages are reordered.
 */
public abstract class AfFragmentPagerAdapter extends FragmentPagerAdapter {

    private final FragmentManager mFragmentManager;

    public AfFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        mFragmentManager = fm;
    }

    @Override
    public long getItemId(int position) {
        return System.identityHashCode(getItem(position));
    }

    /**
     * The pages that come back with a recreated screen are known by fragments that are gone, so no
     * page would find them again: they are removed, and the pages take this adapter's fragments.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        for (Fragment fragment : mFragmentManager.getFragments()) {
            if (fragment != null && String.valueOf(fragment.getTag()).startsWith("android:switcher:")) {
                transaction.remove(fragment);
            }
        }
        transaction.commitNowAllowingStateLoss();
    }
}

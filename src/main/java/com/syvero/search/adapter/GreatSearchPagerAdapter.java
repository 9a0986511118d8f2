/*
 * Gives a ViewPager the supplied fragments by position and takes each page title from the tab at
 * the same index.
 */
package com.syvero.search.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.syvero.search.bean.TabBean;

import java.util.List;

/**
 * The result pages, one fragment per tab, titled by the tab.
 */
public class GreatSearchPagerAdapter extends FragmentPagerAdapter {
    private final List<TabBean> tabs;
    private final List<Fragment> fragments;

    /**
     * Tabs and fragments are matched by index. The page count comes from fragments alone, so tabs
     * must hold at least as many entries.
     */
    public GreatSearchPagerAdapter(FragmentManager manager, List<TabBean> tabs, List<Fragment> fragments) {
        super(manager);
        this.tabs = tabs;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getName();
    }
}

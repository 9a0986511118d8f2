/*
 * Pager adapter over notice fragments, with each tab title read from the fragment's "title"
 * argument. addFragment grows both lists together, so positions stay aligned. getItem gives the
 * shared drag layout to a fragment only when the fragment has none and a layout has been set, so
 * setDragLayout should come before pages are requested.
 */
package com.syvero.toon.home.notice.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.syvero.toon.home.common.adapter.AfFragmentPagerAdapter;
import com.syvero.toon.home.common.widget.DragTopLayout;
import com.syvero.toon.home.notice.view.fragment.MainNoticeAppFragment;

import java.util.ArrayList;
import java.util.List;

public class MainNoticeFragmentAdapter extends AfFragmentPagerAdapter {
    private final List<MainNoticeAppFragment> mFragments = new ArrayList();
    private final List<String> mFragmentTitles = new ArrayList();
    private DragTopLayout mDragTopLayout;

    public MainNoticeFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setDragLayout(DragTopLayout dr) {
        mDragTopLayout = dr;
    }

    @Override
    public Fragment getItem(int position) {
        MainNoticeAppFragment fr = mFragments.get(position);
        if (fr.getDragTopLayout() == null && mDragTopLayout != null)
            fr.setDragLayout(mDragTopLayout);
        return fr;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitles.get(position);
    }

    public void addFragment(MainNoticeAppFragment fragment) {
        mFragments.add(fragment);
        // The fragment must already have its arguments set when it is added.
        mFragmentTitles.add(fragment.getArguments().getString("title"));
    }
}

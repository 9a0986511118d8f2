package com.syvero.toon.home.mainapp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.syvero.toon.home.common.MainAppConst;
import com.syvero.toon.home.common.adapter.AfFragmentPagerAdapter;
import com.syvero.toon.home.mainapp.view.fragment.MainAppFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the home tab, one MainAppFragment per selected channel. The list is live: the home
 * fragment moves, adds and removes fragments in it, then calls notifyDataSetChanged.
 */
public class MainHomeFragmentAdapter extends AfFragmentPagerAdapter {
    private final List<MainAppFragment> mFragments = new ArrayList<>();

    public MainHomeFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(MainAppFragment fragment) {
        mFragments.add(fragment);
    }

    public List<MainAppFragment> getFregments() {
        return mFragments;
    }

    /**
     * A fragment no longer in the list has no page; the others go to their new index.
     */
    @Override
    public int getItemPosition(Object object) {
        int index = mFragments.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragments.get(position).getArguments().getString(MainAppConst.ARGS_TITLE);
    }
}

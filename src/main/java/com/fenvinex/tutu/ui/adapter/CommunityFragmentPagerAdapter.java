/*
 * Supplies ViewPager pages straight from the given fragment list, with page index equal to list
 * index. A null list yields zero pages, and FragmentPagerAdapter calls getItem only for positions
 * whose fragment it has not already added.
 */
package com.fenvinex.tutu.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 社区界面的页卡：最新、精选、好友圈
 */
public class CommunityFragmentPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments;

    public CommunityFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}

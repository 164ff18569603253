/*
 * Returns the fragment at the requested index of the constructor's list as that ViewPager page.
 * The page count is the list size, or zero when the list is null.
 */
package com.fenvinex.tutu.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 我的收藏：商品 / 动态 两页
 */
public class MyCollectAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments;

    public MyCollectAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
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

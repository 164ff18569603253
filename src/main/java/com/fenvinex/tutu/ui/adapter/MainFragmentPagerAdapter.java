/*
 * Serves ViewPager pages from the fragment list passed in. getCount treats a null list as no
 * pages, while getItem reads the list directly. FragmentPagerAdapter keeps created fragments in
 * the FragmentManager and asks getItem only once per position.
 */
package com.fenvinex.tutu.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 主界面ViewPager的适配器，页面就是传入的Fragment列表，顺序即页码。
 */
public class MainFragmentPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;

    public MainFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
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

/*
 * Maps each ViewPager position to the fragment at the same index of the supplied list. getCount
 * reports zero for a null list, and the page count follows the list's size rather than a fixed
 * number.
 */
package com.fenvinex.tutu.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 我的订单：五个订单状态页（全部、待付款、待发货、待收货、待评价）的适配器
 */
public class MyAllBillsFragmentPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;

    public MyAllBillsFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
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

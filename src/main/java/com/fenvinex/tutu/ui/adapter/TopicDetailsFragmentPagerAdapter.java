/*
 * Serves a list of prebuilt fragments to a ViewPager, one page per entry; FragmentPagerAdapter
 * calls getItem only when it has no fragment for that page yet, and a null list gives no pages.
 */
package com.fenvinex.tutu.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.fenvinex.tutu.ui.base.BaseFragment;

import java.util.ArrayList;

/**
 * 话题详情的页卡，每页是一个话题帖子列表
 */
public class TopicDetailsFragmentPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<BaseFragment> fragments;

    public TopicDetailsFragmentPagerAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments) {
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

/*
 * Hosts the community screen: three tab labels over a ViewPager of CommunityStateFragment pages
 * (latest, chosen, moments), plus an underline image that slides beneath the selected tab.
 * onCreateView binds the views, and onActivityCreated measures the underline drawable and then
 * builds the pages. The page-change listener keeps the tab colours, the underline and currIndex in
 * step with the pager, and a tab click moves the pager, which fires that same listener. onResume
 * reloads every page from page one when the static MyApplication.communityRefresh flag is set.
 */
package com.fenvinex.tutu.ui.fragment;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fenvinex.tutu.MyApplication;
import com.fenvinex.tutu.R;
import com.fenvinex.tutu.ui.adapter.CommunityFragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 社区界面
 */
public class CommunityFragment extends Fragment {

    @BindView(R.id.tv_community_latest)
    TextView mTvCommunityLatest;
    @BindView(R.id.community_viewpager)
    ViewPager mCommunityViewpager;
    @BindView(R.id.tv_community_chosen)
    TextView mTvCommunityChosen;
    @BindView(R.id.tv_community_moments)
    TextView mTvCommunityMoments;
    Unbinder unbinder;
    @BindView(R.id.iv_community_line)
    ImageView mIvCommunityLine;

    private ArrayList<Fragment> mCommunityFragments;
    private Context mContext;

    private int currIndex = 0;// 当前页卡编号
    /**
     * Pixel width of the line drawable's bitmap, used by getTabX to offset the underline within a
     * tab.
     */
    private int lineWidth;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_community, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The drawable is decoded only to read its width; this must run before initData, whose
        // delayed animation calls getTabX.
        lineWidth = BitmapFactory.decodeResource(getResources(), R.drawable.line).getWidth();
        initData();
    }

    public void initData() {
        // Page order is latest, chosen, moments, so pager index 0 holds COMMUNITY_TYPE_LATEST even
        // though that constant is 2; each page gets its own Bundle with the "type" it reads when
        // building its view.
        mCommunityFragments = new ArrayList<>();
        Bundle bundle = new Bundle();
        CommunityStateFragment latestFragment = new CommunityStateFragment();
        bundle.putInt("type", CommunityStateFragment.COMMUNITY_TYPE_LATEST);
        latestFragment.setArguments(bundle);
        mCommunityFragments.add(latestFragment);
        CommunityStateFragment chosenFragment = new CommunityStateFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("type", CommunityStateFragment.COMMUNITY_TYPE_CHOSEN);
        chosenFragment.setArguments(bundle1);
        mCommunityFragments.add(chosenFragment);
        CommunityStateFragment monmentsFragment = new CommunityStateFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("type", CommunityStateFragment.COMMUNITY_TYPE_MONENTS);
        monmentsFragment.setArguments(bundle2);
        mCommunityFragments.add(monmentsFragment);


        mCommunityViewpager.setAdapter(new CommunityFragmentPagerAdapter(getChildFragmentManager(), mCommunityFragments));
        mCommunityViewpager.setCurrentItem(0);
        mCommunityViewpager.setOnPageChangeListener(new CommunityOnPageChangeListener());
        // A limit of 3 exceeds the two neighbours any page can have, so all three pages stay alive
        // and keep their loaded lists while the user switches tabs.
        mCommunityViewpager.setOffscreenPageLimit(3);


        // Tab labels report zero x and width until laid out, so the first underline placement
        // waits 100 ms for layout before getTabX reads them.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation animation = new TranslateAnimation(0, getTabX(0), 0, 0);
                animation.setFillAfter(true);// True:图片停在动画结束位置
                animation.setDuration(200);
                mIvCommunityLine.startAnimation(animation);
            }
        }, 100);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each page is reset to page 1 and reloaded; any exception in the loop is swallowed and
        // the flag is cleared either way, so one set flag gives one attempt.
        if (MyApplication.communityRefresh) {
            try {
                for (Fragment fragment : mCommunityFragments) {
                    ((CommunityStateFragment) fragment).page = 1;
                    ((CommunityStateFragment) fragment).UpdataDynamicinfo();
                }
            } catch (Exception e) {

            }
            MyApplication.communityRefresh = false;
        }
    }

    /**
     * Returns the underline x for a tab: the tab's left edge plus a quarter of its spare width,
     * computed with integer division. Example: a tab at x 120, 200 wide, with a 40 px line gives
     * 120 + 160/4 = 160. Any id other than 1 or 2 falls back to the latest tab.
     */
    public float getTabX(int id) {
        float result;
        switch (id) {
            case 0:
                result = mTvCommunityLatest.getX() + (mTvCommunityLatest.getWidth() - lineWidth) / 4;
                break;
            case 1:
                result = mTvCommunityChosen.getX() + (mTvCommunityChosen.getWidth() - lineWidth) / 4;
                break;
            case 2:
                result = mTvCommunityMoments.getX() + (mTvCommunityMoments.getWidth() - lineWidth) / 4;
                break;
            default:
                result = mTvCommunityLatest.getX() + (mTvCommunityLatest.getWidth() - lineWidth) / 4;
                break;
        }
        return result;
    }


    void selectTabs(int i) {

        // All three labels are reset to the small colour first, so only the chosen tab ends up
        // highlighted; an out-of-range index leaves none highlighted.
        initTabs();
        switch (i) {
            case 0:
                mTvCommunityLatest.setTextColor(getResources()
                        .getColor(R.color.textColor_large));
                break;
            case 1:
                mTvCommunityChosen.setTextColor(getResources()
                        .getColor(R.color.textColor_large));
                break;
            case 2:
                mTvCommunityMoments.setTextColor(getResources()
                        .getColor(R.color.textColor_large));
                break;
            default:
                break;
        }
    }


    void initTabs() {
        mTvCommunityMoments.setTextColor(getResources().getColor(R.color.textColor_small));
        mTvCommunityChosen.setTextColor(getResources().getColor(R.color.textColor_small));
        mTvCommunityLatest.setTextColor(getResources().getColor(R.color.textColor_small));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.tv_community_latest, R.id.tv_community_chosen, R.id.tv_community_moments})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_community_latest:
                selectTabs(0);
                // Changing the current item fires onPageSelected, which repeats the highlight and
                // slides the underline; clicking the tab already shown causes no page change.
                mCommunityViewpager.setCurrentItem(0);

                break;
            case R.id.tv_community_chosen:
                selectTabs(1);
                mCommunityViewpager.setCurrentItem(1);
                break;
            case R.id.tv_community_moments:
                selectTabs(2);
                mCommunityViewpager.setCurrentItem(2);
                break;
        }
    }

    public class CommunityOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            selectTabs(position);
            // Built from the previous tab's x to the new one's; currIndex is updated only after
            // this, so the next move starts where this one ends.
            Animation animation = new TranslateAnimation(getTabX(currIndex), getTabX(position), 0, 0);
            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(200);
            mIvCommunityLine.startAnimation(animation);
            currIndex = position;
        }
    }
}

/*
 * Shows the user's collected products and posts as two fragments in a ViewPager, with two text
 * tabs above them and a line that slides under the selected tab. Tab taps and page swipes both end
 * in selectTabs, which colours the chosen tab. Page changes also move the line with a short
 * animation from the previous tab's position to the new one. currIndex holds the last selected
 * page so each animation knows where to start. lineWidth is read once from the line drawable and
 * is used to centre-ish the line under a tab.
 */
package com.fenvinex.tutu.ui.activity;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.mode.DynamicinfoDetailItemBean;
import com.fenvinex.tutu.ui.adapter.MyCollectAdapter;
import com.fenvinex.tutu.ui.base.BaseActivity;
import com.fenvinex.tutu.ui.fragment.MyCollectDynamic;
import com.fenvinex.tutu.ui.fragment.MyCollectProduct;

import java.util.ArrayList;

public class MyCollectActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView mIvLeft;
    @BindView(R.id.tv_produce)
    TextView mTvProduce;
    @BindView(R.id.tv_dongtai)
    TextView mTvDongtai;
    @BindView(R.id.tv_my_collect_viewpager)
    ViewPager mTvMyCollectViewpager;
    @BindView(R.id.line)
    View mLine;
    private MyCollectAdapter mAdapter;
    private ArrayList<Fragment> mFragments;
    /**
     * Page the line was last moved to; the next move starts from here.
     */
    private int currIndex = 0;//当前页面
    private int lineWidth;//line宽度
    //页面数据集合
    private ArrayList<DynamicinfoDetailItemBean> dynamicinfoDatas;

    @Override
    public boolean setContentView() {
        setContentView(R.layout.activity_my_collect);
        return true;
    }

    @Override
    public void bindView() {

    }

    @Override
    public void initData() {
        // Decodes the drawable only to learn its pixel width, which getTabX subtracts from a tab's
        // width.
        lineWidth = BitmapFactory.decodeResource(getResources(), R.drawable.line).getWidth();
        MyCollectProduct mProductFragment = new MyCollectProduct();
        MyCollectDynamic mDynamicFragment = new MyCollectDynamic();
        mFragments = new ArrayList<>();
        mFragments.add(mProductFragment);
        mFragments.add(mDynamicFragment);
        //初始化适配器
        mAdapter = new MyCollectAdapter(getSupportFragmentManager(), mFragments);
        mTvMyCollectViewpager.setAdapter(mAdapter);
        mTvMyCollectViewpager.addOnPageChangeListener(new MyCollectOnPageChangeListener());
        //100毫秒延迟执行线条动画
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Delayed so the tabs have been laid out; before layout getX and getWidth return
                // 0. The move starts from 0, the line's laid-out position, and fillAfter keeps it
                // under the first tab.
                Animation animation = new TranslateAnimation(0, getTabX(0), 0, 0);
                animation.setFillAfter(true);
                animation.setDuration(200);
                mLine.startAnimation(animation);
            }
        }, 100);
    }

    @OnClick({R.id.iv_left, R.id.tv_produce, R.id.tv_dongtai})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_produce:
                selectTabs(0);
                // setCurrentItem fires onPageSelected only when the page changes, so tapping the
                // current tab recolours it but does not move the line.
                mTvMyCollectViewpager.setCurrentItem(0);
                break;
            case R.id.tv_dongtai:
                selectTabs(1);
                mTvMyCollectViewpager.setCurrentItem(1);
                break;
        }
    }
    /*
    * line移动坐标计算
    * */
    public float getTabX(int position) {
        // The line's x is the tab's left edge plus a quarter of the width the tab has beyond the
        // line, in integer division: a tab at x 0 that is 300 wide, with a 100-wide line, gives 0
        // + 200/4 = 50. A line wider than the tab gives a negative offset.
        float x = 0;
        switch (position) {
            case 0:
                // 产品的起始值+ (产品宽度-线宽)/4
                x = mTvProduce.getX() + (mTvProduce.getWidth() - lineWidth) / 4;
                break;
            case 1:
                // 动态的起始值+ (动态宽度-线宽)/4
                x = mTvDongtai.getX() + (mTvDongtai.getWidth() - lineWidth) / 4;
                break;
            // Any other position falls back to the first tab.
            default:
                x = mTvProduce.getX() + (mTvProduce.getWidth() - lineWidth) / 4;
                break;
        }
        return x;
    }

   public class MyCollectOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
        @Override
        public void onPageSelected(int position) {
            selectTabs(position);
            mLine.setVisibility(View.VISIBLE);
            // 移动动画
            TranslateAnimation animation = new TranslateAnimation(
                    getTabX(currIndex), getTabX(position), 0, 0);
            // fillAfter keeps the line where the animation ends; without it the line would jump
            // back, since a TranslateAnimation moves only the drawn image.
            animation.setFillAfter(true);
            animation.setDuration(200);
            mLine.startAnimation(animation);
            // Updated after the animation is built, since its start point must use the old page.
            currIndex = position;
        }
    }
    /**
     * Resets both tabs to the small colour, then marks only the chosen one; a position other than
     * 0 or 1 leaves both unmarked.
     */
    void selectTabs(int position) {
        initTabs();
        switch (position) {
            case 0:
                mTvProduce.setTextColor(getResources().getColor(R.color.textColor_large));
                break;
            case 1:
                mTvDongtai.setTextColor(getResources().getColor(R.color.textColor_large));
                break;
        }
    }
    void initTabs() {
        mTvProduce.setTextColor(getResources().getColor(R.color.textColor_small));
        mTvDongtai.setTextColor(getResources().getColor(R.color.textColor_small));
    }
}

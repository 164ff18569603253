/*
 * Shows the user's orders as five swipeable pages, in this order: all, awaiting payment, awaiting
 * shipment, awaiting receipt and awaiting review. Each page is a MyBillFragment told its bill type
 * through a "type" argument. initData builds the fragments in tab order and gives them to the
 * pager. The tab labels, selectTabs, getTabX and the page listener all use the same index from 0
 * to 4. Tapping a tab recolours the tabs and sets the pager page, and the resulting page change
 * slides the indicator line from the last index to the new one. The Intent's "type" extra picks
 * the starting tab, which is applied 100 ms later by simulating a tab tap.
 */
package com.fenvinex.tutu.ui.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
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
import com.fenvinex.tutu.ui.adapter.MyAllBillsFragmentPagerAdapter;
import com.fenvinex.tutu.ui.base.BaseActivity;
import com.fenvinex.tutu.ui.fragment.MyBillFragment;

import java.util.ArrayList;

/**
 * @Description: 我的订单（订单状态， 0待付款 3待发货 5待收货 10待评价）
 */
public class MyAllBillsActivity extends BaseActivity {

    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_delivery)
    TextView tvDelivery;
    @BindView(R.id.tv_harvest)
    TextView tvHarvest;
    @BindView(R.id.tv_evaluate)
    TextView tvEvaluate;
    @BindView(R.id.iv_community_line)
    ImageView ivCommunityLine;
    @BindView(R.id.all_bills_viewpager)
    ViewPager allBillsViewpager;

    /**
     * This is the page the indicator line currently rests under. Only onPageSelected changes it,
     * so each animation starts from here.
     */
    private int currIndex = 0;    //默认是第一个界面(即全部订单)
    /**
     * getTabX uses this to position the line inside each tab.
     */
    private int lineWidth;    //动画图片宽度

    private ArrayList<Fragment> myBillsFragments;
    /**
     * The starting tab, read from the Intent as an index from 0 to 4. Any other value matches no
     * case in the delayed switch, so the pager stays on page 0 with no indicator animation.
     */
    private int currItem = 0;    //默认选择第一位

    @Override
    public boolean setContentView() {
        setContentView(R.layout.activity_my_all_bills);
        return true;
    }

    @Override
    public void bindView() {

    }

    @Override
    public void initData() {
        currItem = getIntent().getIntExtra("type", 0);
        title.setText("我的订单");
        tv_right.setText("售后订单");
        tv_right.setTextColor(getResources().getColor(R.color.textColor_large));

        layout_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        layout_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MyAllBillsCustomerServiceActivity.class);
            }
        });
        // The drawable is decoded only to measure the line image's width.
        lineWidth = BitmapFactory.decodeResource(getResources(), R.drawable.line).getWidth();
        myBillsFragments = new ArrayList<>();
        Bundle bundle;    //绑定标识符
        MyBillFragment allBillFragment = new MyBillFragment();        //加载全部订单碎片
        bundle = new Bundle();
        bundle.putInt("type", MyBillFragment.BILL_ALL);    //-1表示全部订单
        allBillFragment.setArguments(bundle);
        MyBillFragment payFragment = new MyBillFragment();        //加载待付款碎片
        bundle = new Bundle();
        bundle.putInt("type", MyBillFragment.BILL_PAY);    //0表示待付款
        payFragment.setArguments(bundle);
        MyBillFragment deliveryFragment = new MyBillFragment();        //加载待发货碎片
        bundle = new Bundle();
        bundle.putInt("type", MyBillFragment.BILL_Delivery);    //3表示待发货
        deliveryFragment.setArguments(bundle);
        MyBillFragment harvestFragment = new MyBillFragment();        //加载待收货碎片
        bundle = new Bundle();
        bundle.putInt("type", MyBillFragment.BILL_Harvest);    //5表示待收货
        harvestFragment.setArguments(bundle);
        MyBillFragment evaluateFragment = new MyBillFragment();        //加载待评价碎片
        bundle = new Bundle();
        bundle.putInt("type", MyBillFragment.BILL_Evaluate);    //10表示待评价
        evaluateFragment.setArguments(bundle);

        // The order of these adds fixes page indices 0 to 4, which must match the tab cases in
        // onViewClicked, selectTabs and getTabX.
        myBillsFragments.add(allBillFragment);
        myBillsFragments.add(payFragment);
        myBillsFragments.add(deliveryFragment);
        myBillsFragments.add(harvestFragment);
        myBillsFragments.add(evaluateFragment);
        MyAllBillsFragmentPagerAdapter myAllBillsFragmentPagerAdapter = new MyAllBillsFragmentPagerAdapter(getSupportFragmentManager(), myBillsFragments);
        allBillsViewpager.setAdapter(myAllBillsFragmentPagerAdapter);
        allBillsViewpager.setOnPageChangeListener(new AllBillsOnPageChangeListener());
        // A limit of 5 covers all four neighbours of any page, so no page's fragment is dropped
        // while swiping.
        allBillsViewpager.setOffscreenPageLimit(5);

        /*定时执行*/
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The 100 ms delay lets the tabs be laid out first, because getX and getWidth
                // return 0 on a view that has not been laid out.
                switch (currItem) {
                    case 0:
                        // Tab 0 is animated directly because the pager is already on page 0. In
                        // that case setCurrentItem(0) would not fire onPageSelected, whereas the
                        // other cases reach it through performClick and setCurrentItem.
                        Animation animation = new TranslateAnimation(0, getTabX(0), 0, 0);
                        animation.setFillAfter(true);// True:图片停在动画结束位置
                        animation.setDuration(200);
                        ivCommunityLine.startAnimation(animation);
                        break;
                    case 1:
                        tvPay.performClick();
                        break;
                    case 2:
                        tvDelivery.performClick();
                        break;
                    case 3:
                        tvHarvest.performClick();
                        break;
                    case 4:
                        tvEvaluate.performClick();
                        break;
                }
            }
        }, 100);

    }

    @OnClick({R.id.tv_all, R.id.tv_pay, R.id.tv_delivery, R.id.tv_harvest, R.id.tv_evaluate})
    public void onViewClicked(View view) {
        // Tapping the tab that is already selected changes no page, so onPageSelected does not run
        // and the line does not move.
        switch (view.getId()) {
            case R.id.tv_all:    //全部
                selectTabs(0);
                allBillsViewpager.setCurrentItem(0);
                break;
            case R.id.tv_pay:    //待付款
                selectTabs(1);
                allBillsViewpager.setCurrentItem(1);
                break;
            case R.id.tv_delivery:    //待发货
                selectTabs(2);
                allBillsViewpager.setCurrentItem(2);
                break;
            case R.id.tv_harvest:    //待收货
                selectTabs(3);
                allBillsViewpager.setCurrentItem(3);
                break;
            case R.id.tv_evaluate:    //待评价
                selectTabs(4);
                allBillsViewpager.setCurrentItem(4);
                break;
        }
    }

    /**
     * Gives the line's x as the tab's x plus a third of the tab width left over after the line.
     * For example, a tab at x 300 that is 150 wide with a 60-wide line gives 300 + 90/3 = 330. The
     * subtraction is integer division, so a 100-wide tab gives 40/3 = 13. Any index outside 0 to 4
     * falls back to tab 0.
     */
    public float getTabX(int position) {
        float tabX = 0.0f;
        switch (position) {
            case 0:
                tabX = tvAll.getX() + (tvAll.getWidth() - lineWidth) / 3;
                break;
            case 1:
                tabX = tvPay.getX() + (tvPay.getWidth() - lineWidth) / 3;
                break;
            case 2:
                tabX = tvDelivery.getX() + (tvDelivery.getWidth() - lineWidth) / 3;
                break;
            case 3:
                tabX = tvHarvest.getX() + (tvHarvest.getWidth() - lineWidth) / 3;
                break;
            case 4:
                tabX = tvEvaluate.getX() + (tvEvaluate.getWidth() - lineWidth) / 3;
                break;
            default:
                tabX = tvAll.getX() + (tvAll.getWidth() - lineWidth) / 3;
                break;
        }
        return tabX;
    }

    /**
     * 切换title颜色
     *
     * @param position 位置
     */
    void selectTabs(int position) {
        // Every tab is reset to the plain colour first, so only one stays highlighted; a position
        // outside 0 to 4 leaves none highlighted.
        initTabs();
        switch (position) {
            case 0:    //全部
                tvAll.setTextColor(getResources().getColor(R.color.textColor_shopping));
                break;
            case 1:    //待付款
                tvPay.setTextColor(getResources().getColor(R.color.textColor_shopping));
                break;
            case 2:    //待发货
                tvDelivery.setTextColor(getResources().getColor(R.color.textColor_shopping));
                break;
            case 3:    //待收货
                tvHarvest.setTextColor(getResources().getColor(R.color.textColor_shopping));
                break;
            case 4:    //待评价
                tvEvaluate.setTextColor(getResources().getColor(R.color.textColor_shopping));
                break;
        }
    }

    /**
     * 初始化lable
     */
    void initTabs() {
        tvAll.setTextColor(getResources().getColor(R.color.textColor_small));
        tvPay.setTextColor(getResources().getColor(R.color.textColor_small));
        tvDelivery.setTextColor(getResources().getColor(R.color.textColor_small));
        tvHarvest.setTextColor(getResources().getColor(R.color.textColor_small));
        tvEvaluate.setTextColor(getResources().getColor(R.color.textColor_small));
    }

    /**
     * onPageSelected fires for swipes and for setCurrentItem calls from tab taps alike, which
     * makes it the single place that moves the indicator.
     */
    public class AllBillsOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            selectTabs(position);
            ivCommunityLine.setVisibility(View.VISIBLE);
            // TranslateAnimation takes offsets from the line's laid-out position. A move from page
            // 1 to page 3 runs from getTabX(1) to getTabX(3).
            Animation animation = new TranslateAnimation(getTabX(currIndex), getTabX(position), 0, 0);
            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(200);
            ivCommunityLine.startAnimation(animation);
            // This is updated only after the animation is built, so the current move starts from
            // the old tab's position.
            currIndex = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}

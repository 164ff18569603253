/*
 * Hosts five pages in a ViewPager under a row of five tab labels, and keeps the label highlight in
 * step with the page on screen. Tab clicks and page swipes both end in selectTabs. selectTabs
 * first resets every label to its dark icon and small text colour, then lights the chosen one.
 * bindView must load the icons before it wires the tabs and clicks the first one. onNewIntent
 * picks a tab from the "tabs" extra. When the community tab is already shown, it opens a chooser
 * screen instead of switching pages.
 */
package com.fenvinex.tutu.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.ui.adapter.MainFragmentPagerAdapter;
import com.fenvinex.tutu.ui.base.BaseActivity;
import com.fenvinex.tutu.ui.fragment.CommunityFragment;
import com.fenvinex.tutu.ui.fragment.MallFragment;
import com.fenvinex.tutu.ui.fragment.MyFragment;
import com.fenvinex.tutu.ui.fragment.ShoppingCarFragment;
import com.fenvinex.tutu.ui.fragment.SortFragment;

import java.util.ArrayList;

public class MainActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.tv_shopping)
    TextView tvShopping;
    @BindView(R.id.tv_sort)
    TextView tvSort;
    @BindView(R.id.tv_moment)
    TextView tvMoment;
    @BindView(R.id.tv_cart)
    TextView tvCart;
    @BindView(R.id.tv_personal)
    TextView tvPersonal;
    @BindView(R.id.main_viewpager)
    ViewPager mMainViewpager;

    /**
     * Icon pairs for the five tabs. initTabs draws the Dark one of each pair on an unselected tab,
     * and selectTabs draws the plain one on the selected tab. All of them are null until
     * initDrawable runs.
     */
    Drawable shoppingDarkDrawable;
    Drawable shoppingDrawable;
    Drawable sortDarkDrawable;
    Drawable sortDrawable;
    Drawable momentDarkDrawable;
    Drawable momentDrawable;
    Drawable cartDarkDrawable;
    Drawable cartDrawable;
    Drawable personalDarkDrawable;
    Drawable personalDrawable;
    /**
     * Pages in tab order 0 to 4. These indices must match the numbers used in selectTabs, onClick
     * and onNewIntent.
     */
    private ArrayList<Fragment> mFragments;

    @Override
    public boolean setContentView() {

        // From KitKat the status bar is made translucent so the layout can draw under it. From
        // Lollipop its colour is also set to transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_main);
        return false;
    }

    @Override
    public void bindView() {
        // Must run first: the performClick below reaches selectTabs, which puts these drawables on
        // the labels and would otherwise pass null fields.
        initDrawable();
        tvShopping.setOnClickListener(this);
        tvSort.setOnClickListener(this);
        tvMoment.setOnClickListener(this);
        tvCart.setOnClickListener(this);
        tvPersonal.setOnClickListener(this);
        InitViewPager();
        // Takes the same path as a user tapping the shopping tab, so page 0 starts with its label
        // highlighted.
        tvShopping.performClick();
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing extra gives 0, the shopping tab. Any value outside 0 to 4 matches no case and
        // leaves the current page as it is.
        int tab=intent.getIntExtra("tabs",0);
        switch (tab){
            case 0:tvShopping.performClick();break;
            case 1:tvSort.performClick();break;
            // Switches to the community page, then opens the chooser screen 500 ms later from a
            // Handler on the main thread. On the community page already, a click would open the
            // chooser itself, so only the Handler opens it.
            case 2:if (mMainViewpager.getCurrentItem() != 2) tvMoment.performClick();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(MainActivity.this, CommunityChooseDynamicinfoTypeActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_open, 0);
                    }
                },500);

                break;
            case 3:tvCart.performClick();break;
            case 4:tvPersonal.performClick();break;
        }
    }

    /**
     * Each label maps to one page index. selectTabs repaints the labels at once, and
     * setCurrentItem moves the pager. When the page changes, the pager listener then calls
     * selectTabs again with the same index, which redraws the same state.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_shopping:{
                selectTabs(0);
                mMainViewpager.setCurrentItem(0);
                break;
            }
            case R.id.tv_sort:{
                selectTabs(1);
                mMainViewpager.setCurrentItem(1);
                break;
            }
            case R.id.tv_moment:{
                // A second tap on the community tab while its page is shown opens
                // CommunityChooseDynamicinfoTypeActivity with the activity_open animation, and the
                // page stays where it is.
                if (mMainViewpager.getCurrentItem() == 2){
                    Intent intent = new Intent(MainActivity.this, CommunityChooseDynamicinfoTypeActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_open, 0);
                } else {
                    selectTabs(2);
                    mMainViewpager.setCurrentItem(2);
                }

                break;
            }
            case R.id.tv_cart:{
                selectTabs(3);
                mMainViewpager.setCurrentItem(3);
                break;
            }
            case R.id.tv_personal:{
                selectTabs(4);
                mMainViewpager.setCurrentItem(4);
                break;
            }
        }
    }


    /**
     * Loads the ten icons, one dark and one plain per tab. Each gets bounds equal to its minimum
     * size; for example, an icon with a 48 by 48 minimum gets the rect 0,0,48,48.
     * setCompoundDrawables, unlike its WithIntrinsicBounds variant, uses the bounds already set on
     * the drawable.
     */
    void initDrawable() {
        shoppingDarkDrawable = getResources().getDrawable(R.mipmap.ic_main_shopping_dark);
        /// 这一步必须要做,否则不会显示.
        shoppingDarkDrawable.setBounds(0, 0, shoppingDarkDrawable.getMinimumWidth(), shoppingDarkDrawable.getMinimumHeight());

        shoppingDrawable = getResources().getDrawable(R.mipmap.ic_main_shopping);
        shoppingDrawable.setBounds(0, 0, shoppingDrawable.getMinimumWidth(), shoppingDrawable.getMinimumHeight());

        sortDarkDrawable = getResources().getDrawable(R.mipmap.ic_main_sort_dark);
        sortDarkDrawable.setBounds(0, 0, sortDarkDrawable.getMinimumWidth(), sortDarkDrawable.getMinimumHeight());
        sortDrawable = getResources().getDrawable(R.mipmap.ic_main_sort);
        sortDrawable.setBounds(0, 0, sortDrawable.getMinimumWidth(), sortDrawable.getMinimumHeight());

        momentDarkDrawable = getResources().getDrawable(R.mipmap.ic_main_moment_dark);
        momentDarkDrawable.setBounds(0, 0, momentDarkDrawable.getMinimumWidth(), momentDarkDrawable.getMinimumHeight());
        momentDrawable = getResources().getDrawable(R.mipmap.ic_main_moment);
        momentDrawable.setBounds(0, 0, momentDrawable.getMinimumWidth(), momentDrawable.getMinimumHeight());

        cartDarkDrawable = getResources().getDrawable(R.mipmap.ic_main_cart_dark);
        cartDarkDrawable.setBounds(0, 0, cartDarkDrawable.getMinimumWidth(), cartDarkDrawable.getMinimumHeight());
        cartDrawable = getResources().getDrawable(R.mipmap.ic_main_cart);
        cartDrawable.setBounds(0, 0, cartDrawable.getMinimumWidth(), cartDrawable.getMinimumHeight());

        personalDarkDrawable = getResources().getDrawable(R.mipmap.ic_main_personal_dark);
        personalDarkDrawable.setBounds(0, 0, personalDarkDrawable.getMinimumWidth(), personalDarkDrawable.getMinimumHeight());
        personalDrawable = getResources().getDrawable(R.mipmap.ic_main_personal);
        personalDrawable.setBounds(0, 0, personalDrawable.getMinimumWidth(), personalDrawable.getMinimumHeight());

    }

    /**
     * Expects a page index from 0 to 4. Any other value leaves every tab in its unselected state
     * after initTabs. When selected, the community tab shows only its plain icon with empty text,
     * and its text colour is not changed.
     */
    void selectTabs(int i) {
        initTabs();
        switch (i) {

            case 0:{
                tvShopping.setCompoundDrawables(null, shoppingDrawable, null, null);
                tvShopping.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            }
            case 1:{
                tvSort.setCompoundDrawables(null, sortDrawable, null, null);
                tvSort.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            }
            case 2:{
                tvMoment.setCompoundDrawables(null, momentDrawable, null, null);
                tvMoment.setText("");
                break;
            }
            case 3:{
                tvCart.setCompoundDrawables(null, cartDrawable, null, null);
                tvCart.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            }
            case 4:{
                tvPersonal.setCompoundDrawables(null, personalDrawable, null, null);
                tvPersonal.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            }

        }
    }

    /**
     * Returns all five labels to the unselected look: dark icon and textColor_small for four of
     * them. The community tab gets its dark icon and its text label put back, since selectTabs
     * clears that text when the tab is chosen.
     */
    void initTabs() {
        tvShopping.setCompoundDrawables(null, shoppingDarkDrawable, null, null);
        tvShopping.setTextColor(getResources().getColor(R.color.textColor_small));
        tvSort.setCompoundDrawables(null, sortDarkDrawable, null, null);
        tvSort.setTextColor(getResources().getColor(R.color.textColor_small));
        tvMoment.setCompoundDrawables(null, momentDarkDrawable, null, null);
        tvMoment.setText("社区");
        tvCart.setCompoundDrawables(null, cartDarkDrawable, null, null);
        tvCart.setTextColor(getResources().getColor(R.color.textColor_small));
        tvPersonal.setCompoundDrawables(null, personalDarkDrawable, null, null);
        tvPersonal.setTextColor(getResources().getColor(R.color.textColor_small));
    }

    /**
     * Builds the pages as mall, sort, community, cart and personal, matching tab indices 0 to 4.
     * An offscreen limit of 8 is above the page count of five. So the pager keeps all five
     * fragments alive rather than dropping the pages away from the current one.
     */
    void InitViewPager() {
        mFragments = new ArrayList<>();
        Fragment mallFragment = new MallFragment();
        Fragment sortFragment = new SortFragment();
        Fragment communityFragment = new CommunityFragment();
        Fragment shoppingCarFragment = new ShoppingCarFragment();
        Fragment myFragment = new MyFragment();

        mFragments.add(mallFragment);
        mFragments.add(sortFragment);
        mFragments.add(communityFragment);
        mFragments.add(shoppingCarFragment);
        mFragments.add(myFragment);

        mMainViewpager.setAdapter(new MainFragmentPagerAdapter(getSupportFragmentManager(), mFragments));
        mMainViewpager.setOffscreenPageLimit(8);
        // Swipes reach selectTabs through this listener, so the labels follow the page even when
        // no tab was tapped.
        mMainViewpager.setOnPageChangeListener(new MainOnPageChangeListener());
    }

    /**
     * Only onPageSelected acts. The pager's position argument uses the same 0 to 4 numbering that
     * selectTabs expects, and the two scroll callbacks are left empty.
     */
    public class MainOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            selectTabs(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}

// Stand-in for RollViewPager's HintView, not the library: the page indicator a RollPagerView shows.
package com.jude.rollviewpager;

public interface HintView {

    /** Called when the adapter's page count changes. */
    void initView(int length, int gravity);

    /** Called when the shown page changes. */
    void setCurrent(int current);
}

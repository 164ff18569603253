/*
 * Pair of callbacks marking the start and end of WheelView scrolling.
 */
package com.fenvinex.tutu.ui.widget;

public interface OnWheelScrollListener {
    public void onScrollingStarted(WheelView wv);

    public void onScrollingFinished(WheelView wv);
}

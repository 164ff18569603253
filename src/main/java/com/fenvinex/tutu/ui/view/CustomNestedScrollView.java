/*
 * Reports scrolls that reach the top or bottom edge to one optional listener, judged on each
 * vertical scroll change from the first child's measured height.
 */
package com.fenvinex.tutu.ui.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * 滑动到顶部、底部时通知监听者的NestedScrollView
 */
public class CustomNestedScrollView extends NestedScrollView {
    /**
     * Null means no callbacks; onScrollChanged returns early.
     */
    private OnBorderListener onBorderListener;

    public CustomNestedScrollView(Context context) {
        super(context);
    }

    public CustomNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnBorderListener(OnBorderListener onBorderListener) {
        this.onBorderListener = onBorderListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onBorderListener == null || getChildCount() == 0) {
            return;
        }
        //滑到底部：内容高度 <= 已滑动距离 + 可见高度
        if (t != oldt && getChildAt(0).getMeasuredHeight() <= t + getHeight()) {
            onBorderListener.onBottom();
        }
        //滑到顶部
        if (t == 0 && oldt != 0) {
            onBorderListener.onTop();
        }
    }

    public interface OnBorderListener {
        void onBottom();

        void onTop();
    }
}

/*
 * A plain View with only the standard constructors; it draws nothing and adds no behaviour,
 * serving as a type other code can reference.
 */
package com.fenvinex.tutu.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 滚轮控件。只有OnWheel*监听接口用到这个类型，应用中没有界面使用滚轮，
 * 所以这里只保留可被引用的最小视图类。
 */
public class WheelView extends View {

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

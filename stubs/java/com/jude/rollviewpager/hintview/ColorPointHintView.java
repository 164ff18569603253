// Stand-in for RollViewPager's ColorPointHintView, not the library: one round dot per page, the current one in the focus colour.
package com.jude.rollviewpager.hintview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

import com.jude.rollviewpager.HintView;

public class ColorPointHintView extends LinearLayout implements HintView {

    private final int focusColor;
    private final int normalColor;
    private int current = -1;

    public ColorPointHintView(Context context, int focusColor, int normalColor) {
        super(context);
        this.focusColor = focusColor;
        this.normalColor = normalColor;
        setOrientation(HORIZONTAL);
    }

    @Override
    public void initView(int length, int gravity) {
        removeAllViews();
        current = -1;
        setGravity(gravity);
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (8 * density);
        int pad = (int) (4 * density);
        setPadding(pad, pad, pad, pad);
        for (int i = 0; i < length; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(pad, 0, pad, 0);
            dot.setBackground(dot(normalColor, size));
            addView(dot, lp);
        }
    }

    @Override
    public void setCurrent(int index) {
        if (index < 0 || index >= getChildCount()) {
            return;
        }
        int size = getChildAt(index).getLayoutParams().width;
        if (current >= 0 && current < getChildCount()) {
            getChildAt(current).setBackground(dot(normalColor, size));
        }
        getChildAt(index).setBackground(dot(focusColor, size));
        current = index;
    }

    private static GradientDrawable dot(int color, int size) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setColor(color);
        d.setSize(size, size);
        return d;
    }
}

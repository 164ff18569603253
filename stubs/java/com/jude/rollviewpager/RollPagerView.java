// Stand-in for the RollViewPager library's RollPagerView, not the library: a FrameLayout holding a ViewPager that turns pages by itself, with a hint view at the bottom.
package com.jude.rollviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class RollPagerView extends FrameLayout {

    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PagerAdapter adapter;
    private View hintView;
    private int playDelay;
    private int animationDuration;
    private int hintAlpha = 80;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            updateHint();
            restartPlay();
        }
    };

    private final Runnable playNext = new Runnable() {
        @Override
        public void run() {
            int count = adapter == null ? 0 : adapter.getCount();
            if (count > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, animationDuration > 0);
                handler.postDelayed(this, playDelay);
            }
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        // The attributes go only to FrameLayout: unlike the library's RollPagerView, which reads
        // its play delay and hint settings from XML attributes, this stub takes them only through
        // its setters.
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (hintView instanceof HintView) {
                    ((HintView) hintView).setCurrent(position);
                }
            }
        });
    }

    /** Milliseconds each page stays before the next one; 0 or less stops turning. */
    public void setPlayDelay(int delay) {
        playDelay = delay;
        restartPlay();
    }

    /** Page turns are animated when this is above 0 (the ViewPager keeps its own duration). */
    public void setAnimationDurtion(int duration) {
        animationDuration = duration;
    }

    /** Alpha (0-255) of the dark band behind the hint view. */
    public void setHintAlpha(int alpha) {
        hintAlpha = alpha;
        if (hintView != null) {
            hintView.setBackgroundColor(Color.argb(hintAlpha, 0, 0, 0));
        }
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(dataObserver);
        viewPager.setAdapter(adapter);
        updateHint();
        restartPlay();
    }

    /** The hint view must be a View implementing HintView; it is laid along the bottom edge. */
    public void setHintView(HintView hint) {
        if (hintView != null) {
            removeView(hintView);
        }
        hintView = (View) hint;
        hintView.setBackgroundColor(Color.argb(hintAlpha, 0, 0, 0));
        addView(hintView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
        updateHint();
    }

    private void updateHint() {
        if (hintView instanceof HintView) {
            int count = adapter == null ? 0 : adapter.getCount();
            ((HintView) hintView).initView(count, Gravity.CENTER);
            if (count > 0) {
                ((HintView) hintView).setCurrent(Math.min(viewPager.getCurrentItem(), count - 1));
            }
        }
    }

    private void restartPlay() {
        handler.removeCallbacks(playNext);
        if (playDelay > 0 && isAttachedToWindow()) {
            handler.postDelayed(playNext, playDelay);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(playNext);
        super.onDetachedFromWindow();
    }
}

/*
 * A horizontally scrolling adapter view that creates a view for every adapter item at once, lays
 * the views side by side from the left padding, and scrolls by shifting them left by an offset.
 * Adapter changes flow through the data set observer into fillChildren, which rebuilds the
 * children and requests layout; onMeasure sizes them, and layoutChildren places them after
 * clamping the offset to between 0 and maxOffset. Touches go to a GestureDetector: drags move the
 * offset directly, flings are stepped by a Scroller through a posted runnable, and single taps
 * become item clicks. onInterceptTouchEvent takes a gesture from the children once it becomes a
 * clear horizontal drag.
 */
package com.fenvinex.tutu.ui.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayList;

/**
 * 横向滚动的列表（社区话题条）：按适配器顺序从左到右排列全部子项，可拖动、快速滑动，
 * 点击子项时回调OnItemClickListener
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    //已向左滚动的距离
    private int offset;
    /**
     * Sum of the children's measured widths, recomputed on each layoutChildren pass; maxOffset
     * reads it, so before the first layout it is 0 and any offset clamps to 0.
     */
    private int contentWidth;
    /**
     * Horizontal distance in pixels a finger must travel before onInterceptTouchEvent claims the
     * gesture.
     */
    private final int touchSlop;
    /**
     * Where the current gesture went down; both touch methods set it, so the intercept test and
     * the synthetic down event use the same start point.
     */
    private float downX, downY;
    private final GestureDetector gestureDetector;
    private final Scroller scroller;

    /**
     * Any data change or invalidation rebuilds all children from the adapter.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillChildren();
        }

        @Override
        public void onInvalidated() {
            fillChildren();
        }
    };

    /**
     * Advances the fling by one step: moves to the scroller's current x and reposts itself until
     * the scroller finishes. A forceFinished from a new touch makes computeScrollOffset return
     * false, which ends the loop.
     */
    private final Runnable flingRunnable = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                setOffset(scroller.getCurrX());
                if (!scroller.isFinished()) {
                    post(this);
                }
            }
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down is needed for the detector to keep reporting scroll,
                // fling and tap events for this gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the previous x minus the current x, so a drag to the left gives a
                // positive value and raises the offset; e.g. a finger moving from 200 to 170 adds
                // 30. setOffset relayouts, and layoutChildren clamps the result.
                setOffset(offset + (int) distanceX);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The scroller runs on the offset axis, so the velocity is negated: a leftward
                // fling (negative velocityX) increases the offset, bounded between 0 and
                // maxOffset.
                scroller.fling(offset, 0, (int) -velocityX, 0, 0, maxOffset(), 0, 0);
                post(flingRunnable);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Children are added in adapter order, so child index i is adapter position i; the
                // hit test uses the child bounds, which already include the scroll shift.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()
                            && e.getY() >= child.getTop() && e.getY() < child.getBottom()) {
                        performItemClick(child, i, adapter.getItemId(i));
                        break;
                    }
                }
                return true;
            }
        });
        //连续点击两次也都算作单击
        gestureDetector.setOnDoubleTapListener(null);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    /**
     * 再次设置同一个适配器时保留当前滚动位置
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        // The observer is unregistered even when the same adapter is set again and then
        // re-registered below, so it is never registered twice.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        // Only a different adapter resets the scroll position; a kept offset is clamped at the
        // next layout if the content became narrower.
        if (this.adapter != adapter) {
            offset = 0;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fillChildren();
    }

    @Override
    public View getSelectedView() {
        // There is no selection state; setSelection only scrolls.
        return null;
    }

    /**
     * 滚动到第position项
     */
    @Override
    public void setSelection(int position) {
        // The child's current left already has the offset subtracted, so adding the offset back
        // and removing the left padding gives its unscrolled position. E.g. padding 10, offset 50
        // and child left 130 give a new offset of 170, which puts the child at the left padding,
        // subject to clamping.
        if (position >= 0 && position < getChildCount()) {
            setOffset(getChildAt(position).getLeft() - getPaddingLeft() + offset);
        }
    }

    /**
     * 按适配器重新生成全部子项，旧的子项作为convertView复用
     */
    private void fillChildren() {
        // Old children are collected before removal so adapter.getView can reuse the view at the
        // same index; old views beyond the new count are dropped.
        ArrayList<View> old = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            old.add(getChildAt(i));
        }
        removeAllViewsInLayout();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                View child = adapter.getView(i, i < old.size() ? old.get(i) : null, this);
                // Adapter views may arrive without layout params; WRAP_CONTENT defaults are given
                // because onMeasure reads params.width and params.height of every child.
                ViewGroup.LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                // Passing true for preventRequestLayout avoids a layout request per child; the
                // single requestLayout below covers them all.
                addViewInLayout(child, -1, params, true);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        int maxHeight = 0;
        int totalWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            // Only an exact width is enforced; match_parent and wrap_content both get UNSPECIFIED,
            // so each child takes its natural width and the row may be wider than the view.
            int childWidthSpec = params.width >= 0
                    ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, verticalPadding, params.height);
            child.measure(childWidthSpec, childHeightSpec);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
            totalWidth += child.getMeasuredWidth();
        }
        // Unless the parent leaves the width unconstrained, the view takes the offered width
        // whatever the content width; scrolling covers the overflow.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? totalWidth + getPaddingLeft() + getPaddingRight()
                : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(maxHeight + verticalPadding, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        layoutChildren();
    }

    /**
     * Called from both onLayout and setOffset, so scrolling moves children with child.layout
     * without a new measure pass.
     */
    private void layoutChildren() {
        contentWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            contentWidth += getChildAt(i).getMeasuredWidth();
        }
        // The clamp comes after contentWidth is refreshed, so content that shrank pulls the offset
        // back into range.
        offset = Math.max(0, Math.min(offset, maxOffset()));
        int x = getPaddingLeft() - offset;
        int y = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    private int maxOffset() {
        // Content width minus the visible inner width, never negative; e.g. children totalling 900
        // in a 400-wide view with 20 padding on each side allow 900 - 360 = 540 pixels of scroll.
        return Math.max(0, contentWidth - (getWidth() - getPaddingLeft() - getPaddingRight()));
    }

    private void setOffset(int newOffset) {
        offset = newOffset;
        layoutChildren();
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // A new touch stops any running fling, which also ends the fling runnable's loop.
                scroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                //横向拖动由本控件处理，外层列表不再拦截
                if (dx > touchSlop && dx > dy) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    //按下事件已交给了子项，补给手势识别器作为拖动起点
                    MotionEvent down = MotionEvent.obtain(ev);
                    down.setAction(MotionEvent.ACTION_DOWN);
                    down.setLocation(downX, downY);
                    gestureDetector.onTouchEvent(down);
                    down.recycle();
                    // Returning true takes the rest of the gesture: the child receives a cancel,
                    // and later moves go to onTouchEvent, where the detector, already given the
                    // synthetic down, turns them into scrolls.
                    return true;
                }
                break;
        }
        // Downs and small or mostly vertical moves stay with the children, so taps on item views
        // still reach them.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reached when no child consumed the down; it does the same reset as
        // onInterceptTouchEvent.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            scroller.forceFinished(true);
        }
        gestureDetector.onTouchEvent(event);
        // Always consuming keeps the whole gesture here, including touches on empty space.
        return true;
    }
}

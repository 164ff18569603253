/*
 * A ListView with a text header shown only while refreshing and a text footer that triggers
 * loading more. A refresh starts when the user releases after pulling down more than PULL_DISTANCE
 * pixels while the first row is visible; loading starts on a footer click or when scrolling stops
 * with the footer in view. Each start calls the listener once and sets a flag that blocks repeats
 * until the caller calls stopRefresh or stopLoadMore. The header is added in the constructor, so
 * adapter position 0 is the header.
 */
package com.fenvinex.tutu.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvinex.tutu.R;

/**
 * 下拉刷新、上拉加载更多的ListView：固定有一个头部（position从1开始）
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    //下拉超过该距离松手即刷新
    private static final int PULL_DISTANCE = 150;

    private final TextView header;
    private final TextView footer;
    private IXListViewListener listener;
    /**
     * Both features start enabled; the setters store the choice so setAdapter can apply it again.
     */
    private boolean pullRefresh = true, pullLoad = true;
    private boolean refreshing, loading;
    private String refreshTime;
    /**
     * -1 means no press is being tracked, so an UP without a recorded DOWN never triggers a
     * refresh.
     */
    private float downY = -1;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = newTip(context, R.id.xlistview_header);
        footer = newTip(context, R.id.xlistview_footer);
        // Added as not selectable, so a tap on the header is not an item click.
        addHeaderView(header, null, false);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        setOnScrollListener(this);
    }

    private TextView newTip(Context context, int id) {
        TextView tip = new TextView(context);
        tip.setId(id);
        tip.setGravity(Gravity.CENTER);
        tip.setPadding(0, 24, 0, 24);
        tip.setTextColor(getResources().getColor(R.color.textColor_small));
        return tip;
    }

    @Override
    public void setAdapter(android.widget.ListAdapter adapter) {
        //尾部在适配器之前加入，使其位于调用者自己添加的尾部之前
        if (getFooterViewsCount() == 0) {
            addFooterView(footer, null, false);
        }
        super.setAdapter(adapter);
        // Reapplied after the adapter is set so header and footer visibility match the stored
        // flags.
        setPullLoadEnable(pullLoad);
        setPullRefreshEnable(pullRefresh);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefresh = enable;
        // Disabling hides a running refresh's header; enabling alone never shows it, only
        // startRefresh does.
        header.setVisibility(enable && refreshing ? VISIBLE : GONE);
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoad = enable;
        footer.setText(enable ? "点击或上拉加载更多" : "");
        footer.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setRefreshTime(String time) {
        refreshTime = time;
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void startRefresh() {
        // Without a listener nothing starts, so the refreshing flag is not left set.
        if (!refreshing && listener != null) {
            refreshing = true;
            header.setText(refreshTime == null ? "正在刷新..." : "正在刷新... 上次更新：" + refreshTime);
            header.setVisibility(VISIBLE);
            listener.onRefresh();
        }
    }

    public void stopRefresh() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    /**
     * success is not used; both overloads end the refresh the same way.
     */
    public void stopRefresh(boolean success) {
        stopRefresh();
    }

    public void stopLoadMore() {
        loading = false;
        // If loading was disabled in the meantime, the footer keeps its empty text.
        if (pullLoad) {
            footer.setText("点击或上拉加载更多");
        }
    }

    private void startLoadMore() {
        if (pullLoad && !loading && listener != null) {
            loading = true;
            footer.setText("正在加载...");
            listener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // Raw screen coordinates measure the pull from the press point regardless of list
                // scrolling; e.g. pressing at 400 and releasing at 600 with the top row visible
                // gives 200 > 150 and refreshes.
                if (pullRefresh && downY >= 0 && getFirstVisiblePosition() == 0 && ev.getRawY() - downY > PULL_DISTANCE) {
                    startRefresh();
                }
                downY = -1;
                break;
        }
        // The super call runs for every event, so the list still scrolls normally.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes header and footers, so count minus footers is the position of the
        // first footer, this one, since it is added first. E.g. 1 header, 10 rows and 1 footer
        // give count 12 and threshold 11.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() >= getCount() - getFooterViewsCount()) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}

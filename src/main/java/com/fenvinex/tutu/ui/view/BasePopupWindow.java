/*
 * A popup that shows a list of strings. setContentView builds the list adapter from the layout's
 * rv_area and makes v_area_dark dismiss the popup; data and a listener set earlier are handed to
 * that adapter, and later ones are passed into it. Calling darkBelow before showAsDropDown
 * stretches the popup from the anchor's bottom to the bottom of the screen.
 */
package com.fenvinex.tutu.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.ui.adapter.AreaRecyclerViewAdapter;

import java.util.ArrayList;

/**
 * 下拉选择弹窗（城市、品牌）：内容为layout_sort_details_city_dialog中的列表，
 * darkBelow(anchor)后锚点以下的区域变暗，点击暗处关闭
 */
public class BasePopupWindow extends PopupWindow {
    private Context mContext;
    private ArrayList<String> datas;
    private AreaRecyclerViewAdapter adapter;
    private AreaRecyclerViewAdapter.ClickAreaListener listener;
    /**
     * Stays null unless darkBelow is called; then showAsDropDown sizes the popup and shows the
     * dark view.
     */
    private View darkAnchor;

    public BasePopupWindow(Context context) {
        this(context, new ArrayList<String>());
    }

    public BasePopupWindow(Context context, ArrayList<String> datas) {
        super(context);
        this.mContext = context;
        // A null list becomes empty, so the adapter is never built with null.
        this.datas = datas == null ? new ArrayList<String>() : datas;
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void setContentView(View contentView) {
        super.setContentView(contentView);
        if (contentView == null) {
            return;
        }
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_area);
        if (recyclerView != null) {
            // The adapter exists only after a content view containing rv_area is set; until then
            // setListener and setDatas only store their values.
            adapter = new AreaRecyclerViewAdapter(mContext, datas);
            adapter.setListener(listener);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setAdapter(adapter);
        }
        View dark = contentView.findViewById(R.id.v_area_dark);
        if (dark != null) {
            dark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    public void setListener(AreaRecyclerViewAdapter.ClickAreaListener listener) {
        this.listener = listener;
        if (adapter != null) {
            adapter.setListener(listener);
        }
    }

    /**
     * Stores the caller's list itself, and the adapter is given that same reference.
     */
    public void setDatas(ArrayList<String> datas) {
        this.datas = datas == null ? new ArrayList<String>() : datas;
        if (adapter != null) {
            adapter.setDatas(this.datas);
        }
    }

    /**
     * 弹窗显示时锚点以下整屏变暗
     */
    public void darkBelow(View anchor) {
        this.darkAnchor = anchor;
    }

    @Override
    public void showAsDropDown(View anchor) {
        View dark = getContentView() == null ? null : getContentView().findViewById(R.id.v_area_dark);
        if (darkAnchor != null && dark != null) {
            //锚点底部到屏幕底部的高度
            Rect rect = new Rect();
            darkAnchor.getGlobalVisibleRect(rect);
            int screenHeight = darkAnchor.getResources().getDisplayMetrics().heightPixels;
            // Example: a screen 1920 px high with the anchor's bottom at 400 gives a height of
            // 1520; an anchor that reaches the screen bottom leaves the height as it was.
            if (screenHeight - rect.bottom > 0) {
                setHeight(screenHeight - rect.bottom);
            }
            dark.setVisibility(View.VISIBLE);
        } else if (dark != null) {
            dark.setVisibility(View.GONE);
        }
        super.showAsDropDown(anchor);
    }
}

/*
 * Shows each DynamicinfoDetailItemBean in the list as one comment row built from the
 * layout_dynamicinfo_detail_item layout. onCreateView inflates a row, onCreateViewHolder caches
 * its five child views in a myviewHolder, and bindViewDatas fills those views from the bean at the
 * given position. Unlike DynamicinfoDetailItemBaseAdapter, it passes the avatar URL to GlideHelper
 * unchanged and attaches no click handling to the delete label.
 */
package com.fenvinex.tutu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.mode.DynamicinfoDetailItemBean;
import com.fenvinex.tutu.network.GlideHelper;
import com.fenvinex.tutu.ui.base.BaseAdapter;

import java.util.List;

/**
 * 描述: 动态详情评论列表适配器
 */

public class DynamicinfoDetailItemAdapter extends BaseAdapter<DynamicinfoDetailItemBean, DynamicinfoDetailItemAdapter.myviewHolder> {
    /**
     * Elements must be DynamicinfoDetailItemBean, because bindViewDatas reads them through that
     * bean's getters. The raw List parameter does not enforce this, so a wrong element type fails
     * only when a row is bound.
     */
    public DynamicinfoDetailItemAdapter(List list, Context context) {
        super(list, context);
    }

    @Override
    public void bindViewDatas(myviewHolder holder, int position) {
        GlideHelper.with(context, list.get(position).getIcoUrl()).into(holder.ico);
        holder.name.setText(list.get(position).getName());
        holder.time.setText(list.get(position).getTime());
        holder.content.setText(list.get(position).getContent());
        // The delete label appears only for items whose getDelete() is true. GONE also frees its
        // space in the row.
        holder.delete.setVisibility(list.get(position).getDelete() ? View.VISIBLE : View.GONE);
    }

    @Override
    public View onCreateView(ViewGroup viewGroup) {
        // Passing the parent with attachToRoot false applies the layout's own layout params
        // without adding the row to the parent here.
        return LayoutInflater.from(context).inflate(R.layout.layout_dynamicinfo_detail_item, viewGroup, false);
    }

    @Override
    public myviewHolder onCreateViewHolder(View view) {
        myviewHolder holder = new myviewHolder(view);
        // These IDs belong to layout_dynamicinfo_detail_item, so the view passed in must come from
        // that layout, as onCreateView produces.
        holder.ico = (ImageView) view.findViewById(R.id.iv_dynamicinfo_detail_item_ico);
        holder.name = (TextView) view.findViewById(R.id.tv_dynamicinfo_detail_item_name);
        holder.time = (TextView) view.findViewById(R.id.tv_dynamicinfo_detail_item_time);
        holder.delete = (TextView) view.findViewById(R.id.tv_dynamicinfo_detail_item_delete);
        holder.content = (TextView) view.findViewById(R.id.tv_dynamicinfo_detail_item_content);
        return holder;
    }

    class myviewHolder extends BaseAdapter.ViewHolder {
        ImageView ico;
        TextView name,time,delete,content;

        public myviewHolder(View itemView) {
            super(itemView);
        }
    }
}

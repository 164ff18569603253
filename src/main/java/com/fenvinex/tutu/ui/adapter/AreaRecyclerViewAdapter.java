/*
 * Shows a list of strings as RecyclerView rows and reports a tapped row's string and index to an
 * optional ClickAreaListener. The list is set in the constructor or replaced through setDatas,
 * which redraws every row. Both places turn a null list into an empty one, so getItemCount and
 * onBindViewHolder never see null.
 */
package com.fenvinex.tutu.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvinex.tutu.R;

import java.util.ArrayList;

/**
 * 弹窗中的名称列表（城市、品牌），点击一项通过ClickAreaListener回传名称和位置
 */
public class AreaRecyclerViewAdapter extends RecyclerView.Adapter<AreaRecyclerViewAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<String> datas;
    private ClickAreaListener listener;

    public AreaRecyclerViewAdapter(Context context, ArrayList<String> datas) {
        this.mContext = context;
        this.datas = datas == null ? new ArrayList<String>() : datas;
    }

    public void setListener(ClickAreaListener listener) {
        this.listener = listener;
    }

    public void setDatas(ArrayList<String> datas) {
        this.datas = datas == null ? new ArrayList<String>() : datas;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row the parent's layout
        // params, while the RecyclerView adds the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_sort_details_city_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.name.setText(datas.get(position));
        // A fresh listener is set on each bind, so a recycled row reports the item it now shows
        // rather than the one it was created for.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.ClickArea(datas.get(position), position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_area_name);
        }
    }

    public interface ClickAreaListener {
        void ClickArea(String name, int position);
    }
}

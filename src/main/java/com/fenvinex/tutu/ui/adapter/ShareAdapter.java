/*
 * Fills a RecyclerView with share or bind options, each a single text view with its icon drawn
 * above the label, and reports taps by position to an OnShareClickListener. The listener field is
 * checked when a tap happens, so it can be set after the adapter is attached; the position passed
 * is the one the row was bound with and indexes into the same list.
 */
package com.fenvinex.tutu.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.mode.ShareItemBean;

import java.util.List;

/**
 * 分享、绑定弹窗中的选项
 */
public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ViewHolder> {
    private Context context;
    private List<ShareItemBean> list;
    private OnShareClickListener listener;

    public ShareAdapter(Context context, List<ShareItemBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnShareClickListener(OnShareClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_share_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ShareItemBean item = list.get(position);
        holder.name.setText(item.getName());
        // Only the top drawable is set; the zeros clear the left, right and bottom drawables.
        holder.name.setCompoundDrawablesWithIntrinsicBounds(0, item.getIcoRes(), 0, 0);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_share_item_name);
        }
    }

    /**
     * pos is the index of the tapped item in the adapter's list.
     */
    public interface OnShareClickListener {
        void onClick(int pos);
    }
}

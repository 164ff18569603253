/*
 * Splits RecyclerView holder creation into making the item view and wrapping it in a VH, and adds
 * an optional item click callback. onBindViewHolder attaches the click listener before delegating
 * to onBindView, capturing the position being bound. The list is kept by reference and must be
 * non-null for getItemCount.
 */
package com.fenvinex.tutu.ui.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public abstract class BaseRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected ArrayList<T> list;
    protected Context context;
    private OnRecyclerViewItemClickListener listener;

    public BaseRecyclerViewAdapter(Context context) {
        this(new ArrayList<T>(), context);
    }

    public BaseRecyclerViewAdapter(ArrayList<T> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public abstract View onCreateView(ViewGroup parent, int viewType);

    public abstract VH onCreateViewHolder(int viewType, View view);

    public abstract void onBindView(VH holder, int position);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is passed to both steps, so subclasses can inflate and wrap a different layout
        // per type.
        return onCreateViewHolder(viewType, onCreateView(parent, viewType));
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        // The click listener is attached only if one is set when the row binds; rows bound earlier
        // get it on their next bind.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, position);
                }
            });
        }
        onBindView(holder, position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setList(ArrayList<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public ArrayList<T> getList() {
        return list;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }
}

/*
 * Turns ListView's getView into three subclass steps: make a row view, wrap it in a VH holder, and
 * bind the holder for a position. getView creates the view and holder only when no convertView is
 * given, stores the holder as the view's tag, and binds on every call. It reports one view type,
 * so every recycled view came from onCreateView and carries a VH tag.
 */
package com.fenvinex.tutu.ui.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T, VH extends BaseAdapter.ViewHolder> extends android.widget.BaseAdapter {
    protected List<T> list;
    protected Context context;

    public BaseAdapter(List<T> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public BaseAdapter(Context context) {
        this(new ArrayList<T>(), context);
    }

    public abstract View onCreateView(ViewGroup parent);

    public abstract VH onCreateViewHolder(View convertView);

    public abstract void bindViewDatas(VH holder, int position);

    /**
     * Keeps the given list by reference and refreshes; pass a modifiable list if addList will
     * follow.
     */
    public void setList(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends into the current list, which therefore must be non-null and modifiable.
     */
    public void addList(List<T> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder;
        if (convertView == null) {
            convertView = onCreateView(parent);
            holder = onCreateViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (VH) convertView.getTag();
        }
        bindViewDatas(holder, position);
        return convertView;
    }

    public static class ViewHolder {
        public View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}

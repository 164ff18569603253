/*
 * Feeds comment rows to an AdapterView through the platform BaseAdapter, keeping the caller's
 * ArrayList by reference, so later edits to it show up once the adapter is notified. getView
 * inflates a row only when no recycled view is given, caches its child views in a viewHolder
 * stored as the view's tag, and then fills the avatar, name, time, content and delete label for
 * position i. A tap on the delete label is passed, with that position, to the listener set through
 * setDeleteCommentListener.
 */
package com.fenvinex.tutu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.mode.DynamicinfoDetailItemBean;
import com.fenvinex.tutu.network.GlideHelper;

import java.util.ArrayList;

public class DynamicinfoDetailItemBaseAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<DynamicinfoDetailItemBean> datas;
    /**
     * Stays null until setDeleteCommentListener is called. Until then, delete taps are ignored by
     * the null check in getView.
     */
    private onClickDeleteCommentListener deleteCommentListener;

    public void setDeleteCommentListener(onClickDeleteCommentListener deleteCommentListener) {
        this.deleteCommentListener = deleteCommentListener;
    }

    public DynamicinfoDetailItemBaseAdapter(Context context, ArrayList<DynamicinfoDetailItemBean> datas) {
        this.mContext = context;
        this.datas = datas;

    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public DynamicinfoDetailItemBean getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids shift when items are inserted or removed before a
        // row.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        viewHolder holder;
        // A null view means there is no recycled row: inflate and look up the children once.
        // Otherwise the cached holder is reused, which avoids findViewById on every bind.
        if (view == null) {
            // Inflating with a null root drops the root layout params declared in the XML.
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_dynamicinfo_detail_item, null);
            holder = new viewHolder();
            holder.ico = (ImageView) view.findViewById(R.id.iv_dynamicinfo_detail_item_ico);
            holder.name = (TextView) view.findViewById(R.id.tv_dynamicinfo_detail_item_name);
            holder.time = (TextView) view.findViewById(R.id.tv_dynamicinfo_detail_item_time);
            holder.delete = (TextView) view.findViewById(R.id.tv_dynamicinfo_detail_item_delete);
            holder.content = (TextView) view.findViewById(R.id.tv_dynamicinfo_detail_item_content);
            view.setTag(holder);
        } else {
            holder = (viewHolder) view.getTag();
        }
        // The bean holds only a path that is appended to a fixed host prefix. ic_head is shown if
        // loading fails.
        GlideHelper.with(mContext, "http://images.example/" + datas.get(i).getIcoUrl(), 0).
                error(R.drawable.ic_head).into(holder.ico);
        holder.name.setText(datas.get(i).getName());
        holder.time.setText(datas.get(i).getTime() + "");
        holder.delete.setVisibility(datas.get(i).getDelete() ? View.VISIBLE : View.GONE);
        //删除评论
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteCommentListener != null) {
                    deleteCommentListener.clickDeleteComment(i);
                }
            }
        });
        holder.content.setText(datas.get(i).getContent());
        return view;
    }

    class viewHolder {
        ImageView ico;
        TextView name;
        TextView time;
        TextView delete;
        TextView content;
    }

    /**
     * The callback receives only the list position. Removing the comment and refreshing the list
     * are left to the implementer.
     */
    public interface onClickDeleteCommentListener {
        void clickDeleteComment(int position);
    }

}

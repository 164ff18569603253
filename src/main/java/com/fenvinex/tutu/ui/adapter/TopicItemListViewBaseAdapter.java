/*
 * Shows a list of topic items in an AdapterView, one row per item with an icon loaded from the
 * item's URL and the item's name as the title. getView recycles rows: a newly inflated row gets a
 * ViewHolder stored in its tag, and a recycled row reuses that holder. setTopicDatas swaps the
 * backing list and notifies attached views so they redraw.
 */
package com.fenvinex.tutu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.mode.TopicItemBean;
import com.fenvinex.tutu.network.GlideHelper;

import java.util.ArrayList;

public class TopicItemListViewBaseAdapter extends BaseAdapter {
    private ArrayList<TopicItemBean> topicDatas;
    private Context context;

    public TopicItemListViewBaseAdapter(Context context, ArrayList<TopicItemBean> topicDatas) {
        this.context = context;
        this.topicDatas = topicDatas;
    }

    public void setTopicDatas(ArrayList<TopicItemBean> topicDatas) {
        this.topicDatas = topicDatas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return topicDatas.size();
    }

    @Override
    public TopicItemBean getItem(int position) {
        return topicDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id shifts when items before it are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // The row is inflated with no parent, so the layout's root layout_ attributes have no
            // parent to apply to.
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_community_topic_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both views are set on every call, so a recycled row never keeps the previous item's
        // image or title.
        GlideHelper.with(context, topicDatas.get(position).getUrl(), 0).into(viewHolder.ivTopicItemIco);
        viewHolder.tvTopicItemTitle.setText(topicDatas.get(position).getName());
        return convertView;
    }


    static class ViewHolder {
        @BindView(R.id.iv_topic_item_ico)
        ImageView ivTopicItemIco;
        @BindView(R.id.tv_topic_item_title)
        TextView tvTopicItemTitle;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}

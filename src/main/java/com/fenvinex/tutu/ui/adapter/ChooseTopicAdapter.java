/*
 * Shows a list of topics, each with an image, a name prefixed with # and a choose button, and
 * passes button taps to a callback given at construction. getView builds a plain holder with
 * findViewById once per inflated row. On every bind it stores the topic id in the button's tag.
 * The adapter itself is the button's click listener and passes the tapped view on, so the callback
 * reads the chosen topic id from that view's tag.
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
import com.fenvinex.tutu.mode.ChooseTopicBean;
import com.fenvinex.tutu.network.GlideHelper;

import java.util.ArrayList;

public class ChooseTopicAdapter extends BaseAdapter implements View.OnClickListener {

    private Context mContext;
    private ArrayList<ChooseTopicBean> datas;
    private TopicItemCallback mCallback;

    @Override
    public void onClick(View v) {
        // There is no null check here, so the callback passed to the constructor must be non-null
        // or any tap throws.
        mCallback.click(v);
    }

    public interface TopicItemCallback {
        void click(View v);
    }

    public ChooseTopicAdapter(Context context, ArrayList<ChooseTopicBean> datas, TopicItemCallback callback) {
        mContext = context;
        this.datas = datas;
        mCallback = callback;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public ChooseTopicBean getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_community_choose_topic_item, null);
            viewHolder holder = new viewHolder();
            holder.pic = (ImageView) convertView.findViewById(R.id.iv_choose_topic_ico);
            holder.name = (TextView) convertView.findViewById(R.id.tv_choose_topic);
            holder.btnChoose = (TextView) convertView.findViewById(R.id.tv_choose_commit);
            convertView.setTag(holder);
        }
        viewHolder holder = (viewHolder) convertView.getTag();
        GlideHelper.with(mContext.getApplicationContext(), datas.get(position).getPic(), 0).into(holder.pic);
        holder.name.setText("#" + datas.get(position).getName());
        holder.btnChoose.setOnClickListener(this);
        // The tag is rewritten on each bind, so a recycled button carries the id of the topic it
        // now shows.
        holder.btnChoose.setTag(datas.get(position).getTopicId());

        return convertView;
    }

    class viewHolder {
        ImageView pic;
        TextView name;
        TextView btnChoose;
    }
}

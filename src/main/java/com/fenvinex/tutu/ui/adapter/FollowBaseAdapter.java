package com.fenvinex.tutu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.jsonbean.GetUserConcernedsBean;
import com.fenvinex.tutu.network.GlideHelper;

import java.util.ArrayList;

/**
 * 我关注的人（搜索结果）列表，点击一行查看该用户资料
 */
public class FollowBaseAdapter extends BaseAdapter {
    private ArrayList<GetUserConcernedsBean.DataBean.ListBean> datas;
    private Context context;
    private userinfoListener listener;

    public FollowBaseAdapter(ArrayList<GetUserConcernedsBean.DataBean.ListBean> datas, Context context) {
        this.datas = datas == null ? new ArrayList<GetUserConcernedsBean.DataBean.ListBean>() : datas;
        this.context = context;
    }

    public void setList(ArrayList<GetUserConcernedsBean.DataBean.ListBean> datas) {
        this.datas = datas == null ? new ArrayList<GetUserConcernedsBean.DataBean.ListBean>() : datas;
        notifyDataSetChanged();
    }

    public void setUserinfoListener(userinfoListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public GetUserConcernedsBean.DataBean.ListBean getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_user_concerned_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final GetUserConcernedsBean.DataBean.ListBean bean = datas.get(position);
        GlideHelper.with(context, "http://images.example/" + bean.getUserHead(), 0).error(R.drawable.ic_head).into(holder.ico);
        holder.name.setText(bean.getUserName());
        holder.name.setCompoundDrawablesWithIntrinsicBounds(0, 0, UserConcernedFensBaseAdapter.levelRes(bean.getRank()), 0);
        holder.gender.setImageResource("男".equals(bean.getSex()) ? R.mipmap.gender_male : R.mipmap.gender_female);
        holder.location.setText(bean.getRecProv() == null ? "" : bean.getRecProv());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.clickToUserInfo(bean.getUserId());
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        ImageView ico;
        TextView name;
        ImageView gender;
        TextView location;

        ViewHolder(View view) {
            ico = (ImageView) view.findViewById(R.id.iv_user_item_ico);
            name = (TextView) view.findViewById(R.id.tv_user_item_name);
            gender = (ImageView) view.findViewById(R.id.iv_user_item_gender);
            location = (TextView) view.findViewById(R.id.tv_user_item_location);
        }
    }

    public interface userinfoListener {
        void clickToUserInfo(String userId);
    }
}

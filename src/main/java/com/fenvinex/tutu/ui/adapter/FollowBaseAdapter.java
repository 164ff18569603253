/*
 * Lists followed users by handing each entry's avatar, name, rank, sex and region to
 * UserConcernedFensBaseAdapter.bindUser, along with convertView and parent, and returning the view
 * it gives back. Each row also gets a click listener that reports the entry's userId through
 * userinfoListener. A null list passed to the constructor or to setList is replaced by an empty
 * one, so getCount and getView always have a list to read.
 */
package com.fenvinex.tutu.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenvinex.tutu.jsonbean.GetUserConcernedsBean;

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
        // bean is final, so the listener built for this row reads the userId of the entry bound at
        // this position; a new listener is created on every getView call.
        final GetUserConcernedsBean.DataBean.ListBean bean = datas.get(position);
        return UserConcernedFensBaseAdapter.bindUser(context, convertView, parent, bean.getUserHead(), bean.getUserName(),
                bean.getRank(), bean.getSex(), bean.getRecProv(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.clickToUserInfo(bean.getUserId());
                        }
                    }
                });
    }

    public interface userinfoListener {
        void clickToUserInfo(String userId);
    }
}

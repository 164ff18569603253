/*
 * Shows a task list in which rows flagged as titles become group headers and every other row shows
 * an icon, name, description and a done or to-do state. getItemViewType and getViewTypeCount make
 * the list recycle title views only into title rows and item views only into item rows, which is
 * what lets getView reuse a convertView without checking which layout it has. The backing list is
 * held by reference, so changes made through getTaskDatas or setTaskDatas appear only after the
 * caller calls notifyDataSetChanged.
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
import com.fenvinex.tutu.mode.MyTasksBean;

import java.util.ArrayList;

/*
 * 任务列表：isTitle的行是分组标题（新手任务/每日任务/每周任务），其余行显示图标、名称、说明和完成状态
 */

public class MyTaskBaseAdapter extends BaseAdapter {
    /**
     * View type ids must lie in 0 to getViewTypeCount() - 1, here 0 and 1.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_TITLE = 1;

    private Context context;
    private ArrayList<MyTasksBean> taskDatas;

    public MyTaskBaseAdapter(Context context, ArrayList<MyTasksBean> taskDatas) {
        this.context = context;
        this.taskDatas = taskDatas;
    }

    public ArrayList<MyTasksBean> getTaskDatas() {
        return taskDatas;
    }

    /**
     * Swaps the backing list without refreshing; the caller must call notifyDataSetChanged
     * afterwards.
     */
    public void setTaskDatas(ArrayList<MyTasksBean> taskDatas) {
        this.taskDatas = taskDatas;
    }

    @Override
    public int getCount() {
        return taskDatas == null ? 0 : taskDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return taskDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return taskDatas.get(position).isTitle() ? TYPE_TITLE : TYPE_ITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyTasksBean bean = taskDatas.get(position);
        // Title rows keep no holder: a recycled view for a title row also came from a title row,
        // so only its text needs resetting.
        if (bean.isTitle()) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_my_task_title, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.tv_task_title)).setText(bean.getName());
            return convertView;
        }
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_my_task_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // An icon id of 0 is skipped, since 0 is not a valid resource id.
        if (bean.getIco() != 0) {
            holder.ivIco.setImageResource(bean.getIco());
        }
        holder.tvName.setText(bean.getName());
        holder.tvContent.setText(bean.getContent());
        // Done tasks read 已完成 in the small-text color and others read 去完成 in the primary color, so
        // both the text and the color are reset on every bind of a recycled row.
        if (bean.isDone()) {
            holder.tvState.setText("已完成");
            holder.tvState.setTextColor(context.getResources().getColor(R.color.textColor_small));
        } else {
            holder.tvState.setText("去完成");
            holder.tvState.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView ivIco;
        TextView tvName;
        TextView tvContent;
        TextView tvState;

        ViewHolder(View itemView) {
            ivIco = (ImageView) itemView.findViewById(R.id.iv_task_ico);
            tvName = (TextView) itemView.findViewById(R.id.tv_task_name);
            tvContent = (TextView) itemView.findViewById(R.id.tv_task_content);
            tvState = (TextView) itemView.findViewById(R.id.tv_task_state);
        }
    }
}

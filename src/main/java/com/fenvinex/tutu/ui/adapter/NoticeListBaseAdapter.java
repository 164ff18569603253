/*
 * Feeds notice rows into the generic list adapter from ui.base. It supplies the row layout, a
 * holder that finds the avatar, name, content and time views once per inflated row, and a bind
 * step that fills them from the list entry at the position. setList and addList are overridden so
 * a null page never reaches the base class, whose addList appends into the current list.
 */
package com.fenvinex.tutu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.jsonbean.GetNoticeListBean;
import com.fenvinex.tutu.network.GlideHelper;
import com.fenvinex.tutu.ui.base.BaseAdapter;
import com.fenvinex.tutu.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

/*
 * 通知列表适配器：谁、对哪条动态做了什么、多久以前
 */

public class NoticeListBaseAdapter extends BaseAdapter<GetNoticeListBean.DataBean.ListBean, NoticeListBaseAdapter.ViewHolder> {

    public NoticeListBaseAdapter(Context context) {
        super(context);
    }

    /**
     * 服务器可能返回空列表（null），此时按空列表处理，之后的addList仍可追加。
     */
    @Override
    public void setList(List<GetNoticeListBean.DataBean.ListBean> list) {
        super.setList(list == null ? new ArrayList<GetNoticeListBean.DataBean.ListBean>() : list);
    }

    @Override
    public void addList(List<GetNoticeListBean.DataBean.ListBean> list) {
        // A null page is dropped without a refresh, because the base addList would pass it to
        // addAll, which throws on null.
        if (list != null) {
            super.addList(list);
        }
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.layout_notice_item, parent, false);
    }

    @Override
    public ViewHolder onCreateViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    public void bindViewDatas(ViewHolder holder, int position) {
        GetNoticeListBean.DataBean.ListBean bean = list.get(position);
        // The avatar address is the image host followed by the stored head path; if loading fails,
        // the default head drawable is shown.
        GlideHelper.with(context, "http://images.example/" + bean.getUserHead(), 0).error(R.drawable.ic_head).into(holder.ivIco);
        holder.tvName.setText(bean.getUserName());
        holder.tvContent.setText(bean.getContent());
        holder.tvTime.setText(DateUtil.getTimesToNow(bean.getCreateTime()));
    }

    static class ViewHolder extends BaseAdapter.ViewHolder {
        ImageView ivIco;
        TextView tvName;
        TextView tvContent;
        TextView tvTime;

        ViewHolder(View itemView) {
            super(itemView);
            ivIco = (ImageView) itemView.findViewById(R.id.iv_notice_ico);
            tvName = (TextView) itemView.findViewById(R.id.tv_notice_name);
            tvContent = (TextView) itemView.findViewById(R.id.tv_notice_content);
            tvTime = (TextView) itemView.findViewById(R.id.tv_notice_time);
        }
    }
}

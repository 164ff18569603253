/*
 * Displays a red-packet list in which some entries are section headers. Each row uses one of two
 * layouts chosen by isLine, and the ListView recycles views per type. Header rows pick their label
 * from state, and other rows show price, priceMax, phone and time, with the price coloured by
 * state. A null list is kept as it is rather than replaced, and getCount then reports zero, so the
 * ListView shows no rows.
 */
package com.fenvinex.tutu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.mode.RedpacketBean;

import java.util.ArrayList;

/*
 * 我的红包：isLine的行是分组标题，数量放在phone里；状态"0"为可用红包，其余（已使用、已过期、
 * 选择时不满足门槛的"10"）显示为灰色
 */

public class MyRedpacketBaseAdapter extends BaseAdapter {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_LINE = 1;

    private Context context;
    private ArrayList<RedpacketBean> datas;

    public MyRedpacketBaseAdapter(Context context, ArrayList<RedpacketBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setDatas(ArrayList<RedpacketBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Two view types make the ListView hand back only a convertView of the same kind, so the
     * header branch never receives an item row and vice versa.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Return values must stay within 0 to getViewTypeCount() - 1, which TYPE_ITEM 0 and
        // TYPE_LINE 1 satisfy.
        return datas.get(position).isLine() ? TYPE_LINE : TYPE_ITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RedpacketBean bean = datas.get(position);
        if (bean.isLine()) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_redpacket_line, parent, false);
            }
            // Header rows have no holder, so the label is looked up on every bind.
            TextView tvLine = (TextView) convertView.findViewById(R.id.tv_redpacket_line);
            if ("0".equals(bean.getState())) {
                tvLine.setText("可用红包（" + bean.getPhone() + "）");
            } else {
                tvLine.setText("不可用红包（" + bean.getPhone() + "）");
            }
            return convertView;
        }
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_redpacket_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvPrice.setText("¥" + bean.getPrice());
        holder.tvPriceMax.setText(bean.getPriceMax());
        holder.tvPhone.setText(bean.getPhone());
        holder.tvTime.setText(bean.getTime());
        // Only state "0" gets colorPrimary. Any other value, including null, gets textColor_small,
        // because the literal is the one compared.
        int color = context.getResources().getColor("0".equals(bean.getState()) ? R.color.colorPrimary : R.color.textColor_small);
        holder.tvPrice.setTextColor(color);
        return convertView;
    }

    static class ViewHolder {
        TextView tvPrice;
        TextView tvPriceMax;
        TextView tvPhone;
        TextView tvTime;

        ViewHolder(View itemView) {
            tvPrice = (TextView) itemView.findViewById(R.id.tv_redpacket_price);
            tvPriceMax = (TextView) itemView.findViewById(R.id.tv_redpacket_price_max);
            tvPhone = (TextView) itemView.findViewById(R.id.tv_redpacket_phone);
            tvTime = (TextView) itemView.findViewById(R.id.tv_redpacket_time);
        }
    }
}

/*
 * Lists logistics entries in a BaseAdapter, one row each. A row shows the entry's time in a short
 * relative form, its state colored by the state text, the carrier name in parentheses, the product
 * picture, name and waybill number. The holder's views are filled by ButterKnife through the
 * generated binding class. exchangeTime chooses the time format by comparing the entry's date with
 * today.
 */
package com.fenvinex.tutu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.jsonbean.GetOrdLogisticsBean;
import com.fenvinex.tutu.network.GlideHelper;
import com.fenvinex.tutu.ui.base.BaseAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/*
 * 物流适配器
 */

public class LogisticalBaseAdapter extends BaseAdapter<GetOrdLogisticsBean.DataBean.ListBean, LogisticalBaseAdapter.ViewHolder> {

    public LogisticalBaseAdapter(Context context) {
        super(context);

        // Starts empty, so the adapter shows no rows until entries are added to list.
        list = new ArrayList<>();

    }

    @Override
    public View onCreateView(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.layout_my_message_logistical_item, parent, false);
    }

    @Override
    public LogisticalBaseAdapter.ViewHolder onCreateViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    public void bindViewDatas(LogisticalBaseAdapter.ViewHolder holder, int position) {

        //转化时间格式
        holder.tvTime.setText(exchangeTime(position));
        holder.tvLogisticalStatus.setText(list.get(position).getState());
        // The four known state strings pick a color, and the sending and shipped states share one;
        // any other state leaves the text color unchanged.
        switch (list.get(position).getState()) {
            case "订单未揽收":
                holder.tvLogisticalStatus.setTextColor(context.getResources().getColor(R.color.textColor_logistical_without_send));
                break;
            case "订单派送中":
                holder.tvLogisticalStatus.setTextColor(context.getResources().getColor(R.color.textColor_logistical_sending));
                break;
            case "订单已发货":
                holder.tvLogisticalStatus.setTextColor(context.getResources().getColor(R.color.textColor_logistical_sending));
                break;
            case "订单已签收":
                holder.tvLogisticalStatus.setTextColor(context.getResources().getColor(R.color.textColor_logistical_receive));
                break;
        }
        holder.tvLogisticalName.setText("(" + list.get(position).getLogisticName() + ")");
        // The picture is loaded from the entry's picture path appended to a fixed base URL.
        GlideHelper.with(context, "http://storage.example/" + list.get(position).getProPic()).into(holder.ivLogisticalPic);
        holder.tvLogisticalContent.setText(list.get(position).getProName());
        holder.tvLogisticalSerial.setText("运单编号："+list.get(position).getLogisticNumber());
    }

    class ViewHolder extends BaseAdapter.ViewHolder {
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_logistical_status)
        TextView tvLogisticalStatus;
        @BindView(R.id.tv_logistical_name)
        TextView tvLogisticalName;
        @BindView(R.id.iv_logistical_pic)
        ImageView ivLogisticalPic;
        @BindView(R.id.tv_logistical_content)
        TextView tvLogisticalContent;
        @BindView(R.id.tv_logistical_serial)
        TextView tvLogisticalSerial;


        ViewHolder(View view) {

            super(view);
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Treats getLogisticTime as epoch milliseconds and compares year, then month, then day of
     * month with the current time, in the device's default time zone.
     */
    private String exchangeTime(int position) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        Date date = new Date(list.get(position).getLogisticTime());
        Date today = new Date(System.currentTimeMillis());

        StringBuffer sb = new StringBuffer();
        //如果不是今年，显示xxxx年xx月xx日
        if (Integer.parseInt(sdf.format(date)) != Integer.parseInt(sdf.format(today))) {
            sdf = new SimpleDateFormat("yyyy年MM月dd日");
            sb.append(sdf.format(date));
        } else {//如果是今年
            //如果不是同月，显示xxxx年xx月xx日
            sdf = new SimpleDateFormat("MM");
            if (Integer.parseInt(sdf.format(date)) != Integer.parseInt(sdf.format(today))) {
                sdf = new SimpleDateFormat("yyyy年MM月dd日");
                sb.append(sdf.format(date));
            } else {//如果是同月

                //如果早于昨天，显示xxxx年xx月xx日
                sdf = new SimpleDateFormat("dd");


                // Same month: if today is the 15th, an entry from the 13th (13 + 1 < 15) shows the
                // full date, one from the 14th shows "昨天", and one from the 15th shows only HH:mm.
                if (Integer.parseInt(sdf.format(date)) + 1 < Integer.parseInt(sdf.format(today))) {
                    sdf = new SimpleDateFormat("yyyy年MM月dd日");
                    sb.append(sdf.format(date));
                } else if (Integer.parseInt(sdf.format(date)) + 1 == Integer.parseInt(sdf.format(today))) {
                    sb.append("昨天");
                } else {
                    //默认显示20：47
                    sdf = new SimpleDateFormat("HH:mm");
                    sb.append(sdf.format(date));
                }
            }
        }
        return sb.toString();

    }


}

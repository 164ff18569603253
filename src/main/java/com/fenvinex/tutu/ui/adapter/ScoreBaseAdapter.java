/*
 * Shows red-packet exchange offers, one per row, and reports a tap on a row's exchange button to
 * an exchangeClick callback with that row's price, threshold and score strings. getView reuses a
 * holder kept in the row's tag and, on each bind, resets the three texts and installs a fresh
 * click listener that captures the current entry, so a recycled row never reports the entry it
 * showed before. The callback is read when the click happens, so it may be set after the rows are
 * shown.
 */
package com.fenvinex.tutu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.mode.ScoreExchangeBean;

import java.util.ArrayList;

/*
 * 积分兑换红包列表：每行一个面额，点"兑换"把该行的面额、使用门槛和所需积分交给exchangeClick
 */

public class ScoreBaseAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ScoreExchangeBean> datas;
    private exchangeClick exchangeClick;

    public ScoreBaseAdapter(Context context, ArrayList<ScoreExchangeBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setExchangeClick(exchangeClick exchangeClick) {
        this.exchangeClick = exchangeClick;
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_score_exchange_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Example: a price of 5, a threshold of 50 and a score of 100 display as 5元红包, 满50可用 and
        // 100积分.
        final ScoreExchangeBean bean = datas.get(position);
        holder.tvPrice.setText(bean.getPrice() + "元红包");
        holder.tvPriceMax.setText("满" + bean.getPriceMax() + "可用");
        holder.tvScore.setText(bean.getScore() + "积分");
        holder.btnExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (exchangeClick != null) {
                    exchangeClick.click(v, bean.getPrice(), bean.getPriceMax(), bean.getScore());
                }
            }
        });
        return convertView;
    }

    /**
     * The callback receives the clicked button and the entry's raw strings, before the row adds
     * its units.
     */
    public interface exchangeClick {
        void click(View view, String price, String priceMax, String score);
    }

    static class ViewHolder {
        TextView tvPrice;
        TextView tvPriceMax;
        TextView tvScore;
        Button btnExchange;

        ViewHolder(View itemView) {
            tvPrice = (TextView) itemView.findViewById(R.id.tv_exchange_price);
            tvPriceMax = (TextView) itemView.findViewById(R.id.tv_exchange_price_max);
            tvScore = (TextView) itemView.findViewById(R.id.tv_exchange_score);
            btnExchange = (Button) itemView.findViewById(R.id.btn_exchange);
        }
    }
}

/*
 * Shows collected products using the app's BaseAdapter, which holds list and context; this class
 * supplies row inflation, holder creation and binding. setDatas replaces the rows with a copy of
 * the given list, and a null list gives an empty one. addDatas appends through addList and ignores
 * null. A row tap opens MallGoodsDetailsActivity with the product's id.
 */
package com.fenvinex.tutu.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.jsonbean.GetCollectProListBean;
import com.fenvinex.tutu.network.GlideHelper;
import com.fenvinex.tutu.ui.activity.MallGoodsDetailsActivity;
import com.fenvinex.tutu.ui.base.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏商品列表：图片、名称、产地、价格、销量，点击进入商品详情
 */
public class MyCollectProductBaseAdapter extends BaseAdapter<GetCollectProListBean.DataBean.ListBean, MyCollectProductBaseAdapter.ItemViewHolder> {

    public MyCollectProductBaseAdapter(Context context) {
        super(new ArrayList<GetCollectProListBean.DataBean.ListBean>(), context);
    }

    public void setDatas(List<GetCollectProListBean.DataBean.ListBean> datas) {
        // Copying keeps later changes to the caller's list out of the adapter.
        setList(datas == null ? new ArrayList<GetCollectProListBean.DataBean.ListBean>() : new ArrayList<>(datas));
    }

    public void addDatas(List<GetCollectProListBean.DataBean.ListBean> datas) {
        if (datas != null) {
            addList(datas);
        }
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        // The inflated layout includes a time view this list does not use, and bindViewDatas hides
        // it on every bind.
        return LayoutInflater.from(context).inflate(R.layout.layout_mall_assortment_item, parent, false);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(View convertView) {
        return new ItemViewHolder(convertView);
    }

    @Override
    public void bindViewDatas(ItemViewHolder holder, final int position) {
        holder.tvTime.setVisibility(View.GONE);
        GlideHelper.with(context, "http://images.example/" + list.get(position).getPic1()).into(holder.ivPic);
        holder.tvProName.setText(list.get(position).getName());
        holder.tvProAre.setText(list.get(position).getArea());
        // Prefixing an empty string makes the value a String, so setText shows it as text whatever
        // numeric type getPrice returns.
        holder.tvPrice.setText("" + list.get(position).getPrice());
        holder.tvOutTotal.setText(list.get(position).getOutTotal() + "单");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MallGoodsDetailsActivity.class);
                // The id is read from list at click time, so it reflects whatever list holds at
                // this position then.
                intent.putExtra("id", list.get(position).getId());
                // NEW_TASK lets startActivity work when context is not an activity, such as an
                // application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    class ItemViewHolder extends BaseAdapter.ViewHolder {
        ImageView ivPic;
        TextView tvProName, tvProAre, tvPrice, tvOutTotal, tvTime;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ivPic = (ImageView) itemView.findViewById(R.id.iv_pic);
            tvProName = (TextView) itemView.findViewById(R.id.tv_pro_name);
            tvProAre = (TextView) itemView.findViewById(R.id.tv_pro_are);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvOutTotal = (TextView) itemView.findViewById(R.id.tv_out_tatal);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}

/*
 * Lists products, each showing a picture, name, area, price and number of orders followed by "单".
 * When type is not 0, a date label in month and day form sits above the first product of each day.
 * That label is found by comparing each product's formatted creation time with the one before it.
 * Tapping a product opens its details screen with the product id. The base adapter holds the list
 * and the context, and calls this class to create item views and holders and to bind data.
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
import com.fenvinex.tutu.jsonbean.GetProductListBean;
import com.fenvinex.tutu.network.GlideHelper;
import com.fenvinex.tutu.ui.activity.MallGoodsDetailsActivity;
import com.fenvinex.tutu.ui.base.BaseAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class SortDetailsListViewBaseAdapter extends BaseAdapter<GetProductListBean.DataBean.ModelsBean, SortDetailsListViewBaseAdapter.ItemViewHolder> {
    /**
     * Only the constructor that takes a type sets this field. The other two keep 0, which hides
     * every date label.
     */
    private int type = 0;
    /**
     * The format holds only month and day, so products from the same day in different years count
     * as the same date.
     */
    SimpleDateFormat simpleDateFormat;

    public SortDetailsListViewBaseAdapter(List<GetProductListBean.DataBean.ModelsBean> datas, Context mContext) {
        super(datas, mContext);
        simpleDateFormat = new SimpleDateFormat("MM月dd日");
    }

    public SortDetailsListViewBaseAdapter(Context mContext, int type) {
        super(new ArrayList<GetProductListBean.DataBean.ModelsBean>(), mContext);
        this.type = type;
        simpleDateFormat = new SimpleDateFormat("MM月dd日");
    }

    public SortDetailsListViewBaseAdapter(Context mContext) {
        super(new ArrayList<GetProductListBean.DataBean.ModelsBean>(), mContext);
        simpleDateFormat = new SimpleDateFormat("MM月dd日");
    }

    @Override
    public View onCreateView(ViewGroup mParent) {
        return LayoutInflater.from(context).inflate(R.layout.layout_mall_assortment_item, mParent, false);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    public void bindViewDatas(ItemViewHolder itemViewHolder, final int position) {
        // Every branch sets the label's visibility explicitly, because a reused item view keeps
        // whatever visibility its last bind gave it.
        if (type == 0) {
            itemViewHolder.tv_time.setVisibility(View.GONE);
        } else {
            // A label is shown only where the day differs from the previous product. For example,
            // times on 5 March, 5 March and 6 March show "03月05日", no label and then "03月06日". If
            // the list is not ordered by time, the same date can appear more than once.
            if (position > 0) {            // 判断不等于0位的时间
                if (simpleDateFormat.format(list.get(position - 1).getCreateTime()).equals(simpleDateFormat.format(list.get(position).getCreateTime()))) {
                    itemViewHolder.tv_time.setVisibility(View.GONE);
                } else {
                    itemViewHolder.tv_time.setText(simpleDateFormat.format(list.get(position).getCreateTime()));
                    itemViewHolder.tv_time.setVisibility(View.VISIBLE);
                }
            } else {
                // The first product always shows its date, because it has no product before it to
                // compare with.
                itemViewHolder.tv_time.setVisibility(View.VISIBLE);
                itemViewHolder.tv_time.setText(simpleDateFormat.format(list.get(position).getCreateTime()));
            }
        }
        // The product's first picture path is joined to the fixed image host prefix.
        GlideHelper.with(context, "http://images.example/" + list.get(position).getPic1()).into(itemViewHolder.ivPic);
        itemViewHolder.tvProName.setText(list.get(position).getName());
        itemViewHolder.tvProAre.setText(list.get(position).getArea());
        itemViewHolder.tvPrice.setText("" + list.get(position).getPrice());
        // The order count is followed by "单", so a count of 12 shows as "12单".
        itemViewHolder.tvOutTatal.setText(list.get(position).getOutTotal()+"单");
        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MallGoodsDetailsActivity.class);
                intent.putExtra("id", list.get(position).getId());
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when this context is not an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Holds the views of one product item, including the date label that bindViewDatas shows or
     * hides.
     */
    class ItemViewHolder extends BaseAdapter.ViewHolder {

        private ImageView ivPic;

        private TextView tvProName;

        private TextView tvProAre;

        private TextView tvPrice;

        private TextView tvOutTatal;

        private TextView tv_time;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ivPic = (ImageView) itemView.findViewById(R.id.iv_pic);
            tvProName = (TextView) itemView.findViewById(R.id.tv_pro_name);
            tvProAre = (TextView) itemView.findViewById(R.id.tv_pro_are);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvOutTatal = (TextView) itemView.findViewById(R.id.tv_out_tatal);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}

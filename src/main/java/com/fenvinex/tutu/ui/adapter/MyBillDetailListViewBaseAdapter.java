/*
 * Backs a ListView on an order detail screen by flattening a list of store groups, each with its
 * products from getPros(), into one sequence in which each store header row is followed by its
 * product rows. getCount, getItem and getItemViewType each walk that same layout from the start,
 * and getView uses them to choose, inflate and fill a store or product row. Clicks leave the
 * adapter through three optional listeners: a customer-service button on the first header, a
 * product area that reports its id, and the whole row, which reports the adapter's pos.
 */
package com.fenvinex.tutu.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.jsonbean.GetOrderDetailsBean;
import com.fenvinex.tutu.network.GlideHelper;

import java.util.ArrayList;

public class MyBillDetailListViewBaseAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<GetOrderDetailsBean.DataBean.OrderProInfosBean> infoDatas;
    /**
     * Index handed to ClickOrderListener for every row of this adapter rather than the row's own
     * position; set by the constructor or by setPos.
     */
    private int pos;
    private int state = 0;
    private MyBillsListViewBaseAdapter.ClickOrderListener listener;
    private CustomerServiceListener customerServiceListener;
    private clickGoodsListener mGoodsListener;

    public MyBillDetailListViewBaseAdapter(Context context, ArrayList<GetOrderDetailsBean.DataBean.OrderProInfosBean> infoDatas, int state, int pos) {
        this.context = context;
        this.infoDatas = infoDatas;
        this.state = state;
        this.pos = pos;
    }

    public void setGoodsListener(clickGoodsListener goodsListener) {
        mGoodsListener = goodsListener;
    }

    public void setCustomerServiceListener(CustomerServiceListener customerServiceListener) {
        this.customerServiceListener = customerServiceListener;
    }

    public void setListener(MyBillsListViewBaseAdapter.ClickOrderListener listener) {
        this.listener = listener;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setState(int state) {
        this.state = state;
        notifyDataSetChanged();
    }

    public void setInfoDatas(ArrayList<GetOrderDetailsBean.DataBean.OrderProInfosBean> infoDatas) {
        this.infoDatas = infoDatas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One row per store plus one per product: two stores with 2 and 1 products give 2 + 3 = 5.
        // Each store's getPros() must be non-null.
        int size = infoDatas.size();
        for (int i = 0; i < infoDatas.size(); i++) {
            size = size + infoDatas.get(i).getPros().size();
        }
        return size;
    }

    @Override
    public Object getItem(int position) {
        // count is the flat position of the row under inspection. With stores A (2 products) and B
        // (1 product) and position 2: A's header is 0, count becomes 1, A's first product is 1,
        // and A's second product matches at 2. The inner break leaves the outer loop running, but
        // count has already passed position, so item is kept.
        int count = 0;
        Object item = null;
        for (int i = 0; i < infoDatas.size(); i++) {
            if (count == position) {
                item = infoDatas.get(i);
                break;
            }
            count++;
            for (int j = 0; j < infoDatas.get(i).getPros().size(); j++) {
                if (count++ == position) {
                    item = infoDatas.get(i).getPros().get(j);
                    break;
                }

            }

        }
        // Stays null when position is past the last row.
        return item;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Same walk as getItem, returning 0 for a header and 1 for a product; positions beyond the
        // end also fall back to 0.
        int count = 0;
        for (int i = 0; i < infoDatas.size(); i++) {
            if (count == position) {
                return 0;
            }
            count++;
            for (int j = 0; j < infoDatas.get(i).getPros().size(); j++) {
                if (count++ == position) {
                    return 1;
                }
            }

        }
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // With two types, ListView hands back only a recycled view of the same kind, so the tag
        // cast below matches the holder class.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // New rows get a holder stored as the view's tag. Recycled rows reuse that holder, so
        // every view field below must be set on each call.
        if (convertView == null) {
            switch (getItemViewType(position)) {
                case 0:
                    convertView = LayoutInflater.from(context).inflate(R.layout.layout_my_bill_detail_store_item, null);
                    ViewHolderStore holderStore = new ViewHolderStore(convertView);
                    convertView.setTag(holderStore);
                    break;
                case 1:
                    convertView = LayoutInflater.from(context).inflate(R.layout.layout_my_all_bills_item_details, null);
                    ViewHolderItem holderItem = new ViewHolderItem(convertView);
                    convertView.setTag(holderItem);
                    break;
            }

        }
        switch (getItemViewType(position)) {
            case 0:
                final ViewHolderStore holderStore = (ViewHolderStore) convertView.getTag();
                GetOrderDetailsBean.DataBean.OrderProInfosBean bean = (GetOrderDetailsBean.DataBean.OrderProInfosBean) getItem(position);
                GlideHelper.with(context, "http://images.example/" + bean.getBrandpic(), 0).into(holderStore.ivBillStoreIco);
                holderStore.tvBillStoreName.setText(bean.getBrandname());
                holderStore.tvBillState.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (customerServiceListener != null)
                            customerServiceListener.click();
                    }
                });
                // Only position 0, the first store's header, shows the customer-service button.
                // The else branch is needed because a recycled header may still have the button
                // visible from position 0.
                if (position == 0) {
                    holderStore.tvBillState.setVisibility(View.VISIBLE);
                } else {
                    holderStore.tvBillState.setVisibility(View.GONE);
                }

                break;
            case 1:
                final ViewHolderItem holderItem = (ViewHolderItem) convertView.getTag();
                final GetOrderDetailsBean.DataBean.OrderProInfosBean.ProsBean itemBean = (GetOrderDetailsBean.DataBean.OrderProInfosBean.ProsBean) getItem(position);
                GlideHelper.with(context, "http://images.example/" + itemBean.getProPic()).into(holderItem.ivBillItemIco);
                holderItem.tvBillItemName.setText(itemBean.getProName());
                holderItem.tvBillItemCategory.setText("口味：" + itemBean.getTasteName());
                // The plain field shows getProPrice, and the struck-through field below shows
                // getProCost.
                holderItem.tvBillItemCost.setText("¥" + itemBean.getProPrice());
                holderItem.tvBillItemPrice.setText("¥" + itemBean.getProCost());
                holderItem.tvBillItemPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                holderItem.tvBillItemNum.setText("x " + itemBean.getProNum());

                // Only this product area reports the product id; taps elsewhere on the row reach
                // the row listener below.
                holderItem.llBillsGood.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i("wen", itemBean.getProId());
                        if (mGoodsListener != null) {
                            mGoodsListener.clickGoods(itemBean.getProId());
                        }
                    }
                });
                break;
        }

        // Every row, header or product, reports the same adapter-wide pos rather than its own
        // position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.click(pos);
                }
            }
        });

        return convertView;
    }

    /**
     * Raised with no arguments from the first header's button.
     */
    public interface CustomerServiceListener {
        void click();
    }

    /**
     * Receives the getProId() of a tapped product.
     */
    public interface clickGoodsListener {
        void clickGoods(String proId);
    }

    /**
     * Fields stay package-private because the matching _ViewBinding class assigns them directly.
     */
    class ViewHolderStore {
        @BindView(R.id.iv_bill_store_ico)
        ImageView ivBillStoreIco;
        @BindView(R.id.tv_bill_store_name)
        TextView tvBillStoreName;
        @BindView(R.id.tv_bill_state)
        TextView tvBillState;

        ViewHolderStore(View view) {
            ButterKnife.bind(this, view);
        }
    }

    class ViewHolderItem {
        @BindView(R.id.iv_bill_item_ico)
        ImageView ivBillItemIco;
        @BindView(R.id.tv_bill_item_name)
        TextView tvBillItemName;
        @BindView(R.id.tv_bill_item_category)
        TextView tvBillItemCategory;
        @BindView(R.id.tv_bill_item_cost)
        TextView tvBillItemCost;
        @BindView(R.id.tv_bill_item_price)
        TextView tvBillItemPrice;
        @BindView(R.id.tv_bill_item_num)
        TextView tvBillItemNum;
        @BindView(R.id.ll_bills_good)
        LinearLayout llBillsGood;

        ViewHolderItem(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

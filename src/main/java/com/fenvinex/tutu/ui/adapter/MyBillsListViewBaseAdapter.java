/*
 * Feeds a ListView with orders, one card per order. Each card holds a nested list with a header
 * row per store followed by one row per product of that store. For every card row the outer
 * adapter pushes the position, the order listener, the state and a copy of the store list into the
 * card's BillsItemBaseAdapter, then fills in the coupon, the total and the action button. Taps on
 * nested rows report the order position through ClickOrderListener, and button taps report a state
 * code and position through ClickButtonListener.
 */
package com.fenvinex.tutu.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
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
import com.fenvinex.tutu.jsonbean.GetOrderListBean;
import com.fenvinex.tutu.network.GlideHelper;
import com.fenvinex.tutu.ui.view.CustomListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：  全部账单的适配器
 */
public class MyBillsListViewBaseAdapter extends BaseAdapter {

    private Context context;
    /**
     * Never null, because the constructor and setOrdersDatas both put an empty list in place of
     * null, so getCount can always call size.
     */
    private List<GetOrderListBean.DataBean.OrdersBean> ordersDatas;
    private ClickOrderListener listener;
    private ClickButtonListener buttonListener;

    /**
     * The button callback is read when a button is tapped, not when the row is bound, so replacing
     * it here affects rows already on screen.
     */
    public void setButtonListener(ClickButtonListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    /**
     * This listener is copied into each nested adapter during getView, so rows bound earlier keep
     * the old listener until they are drawn again.
     */
    public void setListener(ClickOrderListener listener) {
        this.listener = listener;
    }

    public MyBillsListViewBaseAdapter(Context context, ClickOrderListener listener, ClickButtonListener buttonListener) {
        this.context = context;
        ordersDatas = new ArrayList<>();
        this.listener = listener;
        this.buttonListener = buttonListener;
    }

    public void setOrdersDatas(List<GetOrderListBean.DataBean.OrdersBean> ordersDatas) {
        // Passing null clears the list to zero rows rather than failing.
        this.ordersDatas = ordersDatas == null ? new ArrayList<>() : ordersDatas;
        notifyDataSetChanged();
    }

    public void addOrdersDatas(List<GetOrderListBean.DataBean.OrdersBean> ordersDatas) {
        // A null argument appends nothing, because the parameter is reassigned so addAll never
        // receives null.
        ordersDatas = ordersDatas == null ? new ArrayList<>() : ordersDatas;
        this.ordersDatas.addAll(ordersDatas);
        notifyDataSetChanged();
    }

    public List<GetOrderListBean.DataBean.OrdersBean> getOrdersDatas() {
        return ordersDatas;
    }

    @Override
    public int getCount() {
        return ordersDatas.size();
    }

    @Override
    public GetOrderListBean.DataBean.OrdersBean getItem(int position) {
        return ordersDatas.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on the first order, not on position. If the first order's id is
        // "0", every row uses the empty layout; otherwise every row is an order card. getId must
        // not return null here or equals throws.
        return ordersDatas.get(0).getId().equals("0") ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        // Two types, matching the 0 and 1 returned above, so ListView recycles empty views and
        // card views separately and convertView always matches the current type.
        return 2;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh card builds its holder and its own nested adapter once. Recycled cards reuse
        // both, and the second switch below rebinds all data for the current position.
        if (convertView == null) {
            switch (getItemViewType(position)) {
                case 0:
                    convertView = LayoutInflater.from(context).inflate(R.layout.layout_my_bills_empty, null);
                    break;
                case 1:
                    convertView = LayoutInflater.from(context).inflate(R.layout.layout_my_all_bills_item, null);
                    ViewHolder holder = new ViewHolder(convertView);
                    // The nested adapter starts from a copy of this order's store list, so it does
                    // not share that list object with the order.
                    holder.adapter = new BillsItemBaseAdapter(context, new ArrayList<>(ordersDatas.get(position).getOrderProInfos()), ordersDatas.get(position).getState(), position);
                    holder.lvBill.setAdapter(holder.adapter);
                    convertView.setTag(holder);
                    break;
            }
        }
        switch (getItemViewType(position)) {
            case 0:
                break;
            case 1:
                ViewHolder holder = (ViewHolder) convertView.getTag();
                // Position and listener are set before setState, whose notifyDataSetChanged
                // redraws the nested rows, which then report this position.
                holder.adapter.setPos(position);
                holder.adapter.setListener(listener);
                holder.adapter.setState(ordersDatas.get(position).getState());
                // A zero coupon hides both coupon views. Otherwise they are set back to VISIBLE,
                // since a recycled card may have hidden them, and the amount is shown with a
                // leading minus.
                if (ordersDatas.get(position).getCouponMoney() == 0) {
                    holder.tvBillRedpacket.setVisibility(View.GONE);
                    holder.tvBillRedpacketMoney.setVisibility(View.GONE);
                } else {
                    holder.tvBillRedpacket.setVisibility(View.VISIBLE);
                    holder.tvBillRedpacketMoney.setVisibility(View.VISIBLE);
                    holder.tvBillRedpacketMoney.setText("-¥" + ordersDatas.get(position).getCouponMoney());
                }
                // Reset to visible because the view may be recycled from an order whose state hid
                // the button. States -5 and 3, and completed orders that already have a rating,
                // hide it again below.
                holder.llBillSubmit.setVisibility(View.VISIBLE);
                //订单状态：-5申请退款，0未支付，3已支付，5已发货，10交易完成
                switch (ordersDatas.get(position).getState()) {
                    case -5:
                        holder.llBillSubmit.setVisibility(View.GONE);
                        break;
                    case 0:
                        // The code passed to clickButton equals the order state, so the receiver
                        // can tell paying, confirming receipt and rating apart.
                        holder.tvBillSubmit.setText("付款");
                        holder.tvBillSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (buttonListener != null) {
                                    buttonListener.clickButton(0, position);
                                }
                            }
                        });
                        break;
                    case 3:
                        holder.llBillSubmit.setVisibility(View.GONE);
                        break;
                    case 5:
                        holder.tvBillSubmit.setText("确认收货");
                        holder.tvBillSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (buttonListener != null) {
                                    buttonListener.clickButton(5, position);
                                }
                            }
                        });
                        break;
                    case 10:
                        // A completed order offers rating only while getIsAppraise returns 0; any
                        // other value hides the button.
                        if (ordersDatas.get(position).getIsAppraise() == 0) {
                            holder.tvBillSubmit.setText("评价");
                            holder.tvBillSubmit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (buttonListener != null) {
                                        buttonListener.clickButton(10, position);
                                    }
                                }
                            });
                        } else {
                            holder.llBillSubmit.setVisibility(View.GONE);
                        }
                        break;
                }
                // The total is the sum of each store's getPriceCount minus the coupon. For
                // example, store sums of 30.0 and 12.5 with a coupon of 5 give 37.5, shown as
                // ¥37.5.
                double cost = 0;
                for (int i = 0; i < ordersDatas.get(position).getOrderProInfos().size(); i++) {
                    cost += ordersDatas.get(position).getOrderProInfos().get(i).getPriceCount();
                }
                cost -= ordersDatas.get(position).getCouponMoney();
                holder.tvBillCost.setText("¥" + cost);
                // Setting the store list last triggers a final refresh of the nested list with
                // this order's data.
                holder.adapter.setInfoDatas(new ArrayList<>(ordersDatas.get(position).getOrderProInfos()));
                break;
        }


        return convertView;
    }


    static class ViewHolder {
        @BindView(R.id.lv_bill)
        CustomListView lvBill;
        @BindView(R.id.tv_bill_redpacket)
        TextView tvBillRedpacket;
        @BindView(R.id.tv_bill_redpacket_money)
        TextView tvBillRedpacketMoney;
        @BindView(R.id.tv_bill_cost)
        TextView tvBillCost;
        @BindView(R.id.ll_bill_submit)
        LinearLayout llBillSubmit;
        @BindView(R.id.tv_bill_submit)
        TextView tvBillSubmit;
        public BillsItemBaseAdapter adapter;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Flattens one order's stores and products into rows, each store giving a header row followed
     * by one row per product. Every row reports the owning order's position when tapped.
     */
    class BillsItemBaseAdapter extends BaseAdapter {

        private Context context;
        private ArrayList<GetOrderListBean.DataBean.OrdersBean.OrderProInfosBean> infoDatas;
        private int state = 0;
        /**
         * Index of the owning order in the outer list. It is passed unchanged to
         * ClickOrderListener for every row.
         */
        private int pos;
        private ClickOrderListener listener;

        public BillsItemBaseAdapter(Context context, ArrayList<GetOrderListBean.DataBean.OrdersBean.OrderProInfosBean> infoDatas, int state, int pos) {
            this.context = context;
            this.infoDatas = infoDatas;
            this.state = state;
            this.pos = pos;
        }

        public void setListener(ClickOrderListener listener) {
            this.listener = listener;
        }

        public void setPos(int pos) {
            this.pos = pos;
        }

        public void setState(int state) {
            this.state = state;
            notifyDataSetChanged();
        }

        public void setInfoDatas(ArrayList<GetOrderListBean.DataBean.OrdersBean.OrderProInfosBean> infoDatas) {
            this.infoDatas = infoDatas;
            notifyDataSetChanged();
        }

        // 每个商家占一行，其下每件商品再各占一行
        @Override
        public int getCount() {
            // Counts one header per store plus that store's products. For example, two stores with
            // 2 and 1 products give 2 + 3 = 5 rows.
            int size = infoDatas.size();
            for (int i = 0; i < infoDatas.size(); i++) {
                size += infoDatas.get(i).getPros().size();
            }
            return size;
        }

        @Override
        public Object getItem(int position) {
            // Walks the stores in order, with count holding the flat index of the current store
            // header. In the 2-and-1 example, position 0 is store A and positions 1 and 2 are its
            // products. After the trailing increment count is 3, so position 3 is store B and
            // position 4 is its product. Positions past the end return null.
            int count = 0;
            for (int i = 0; i < infoDatas.size(); i++) {
                if (count == position) {
                    return infoDatas.get(i);
                }
                for (int j = 0; j < infoDatas.get(i).getPros().size(); j++) {
                    if (++count == position) {
                        return infoDatas.get(i).getPros().get(j);
                    }
                }
                count++;
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Mirrors getItem's walk, so a position returns 0 exactly when getItem returns a store
            // and 1 when it returns a product. Positions out of range fall through to 0.
            int count = 0;
            for (int i = 0; i < infoDatas.size(); i++) {
                if (count == position) {
                    return 0;
                }
                for (int j = 0; j < infoDatas.get(i).getPros().size(); j++) {
                    if (++count == position) {
                        return 1;
                    }
                }
                count++;
            }
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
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
            // The cast in each branch relies on getItemViewType and getItem agreeing on the kind
            // of row.
            switch (getItemViewType(position)) {
                case 0:
                    ViewHolderStore holderStore = (ViewHolderStore) convertView.getTag();
                    GetOrderListBean.DataBean.OrdersBean.OrderProInfosBean bean = (GetOrderListBean.DataBean.OrdersBean.OrderProInfosBean) getItem(position);
                    GlideHelper.with(context, "http://oss.shop.example/" + bean.getBrandpic(), 0).into(holderStore.ivBillStoreIco);
                    holderStore.tvBillStoreName.setText(bean.getBrandname());
                    //订单状态：-5申请退款，0未支付，3已支付，5已发货，10交易完成
                    holderStore.tvBillState.setCompoundDrawables(null, null, null, null);
                    holderStore.tvBillState.setTextSize(14);
                    holderStore.tvBillState.setTextColor(context.getResources().getColor(R.color.textColor_shopping));
                    switch (state) {
                        case -5:
                            holderStore.tvBillState.setText("申请退款");
                            break;
                        case 0:
                            holderStore.tvBillState.setText("等待买家付款");
                            break;
                        case 3:
                            holderStore.tvBillState.setText("买家已付款");
                            break;
                        case 5:
                            holderStore.tvBillState.setText("卖家已发货");
                            break;
                        case 10:
                            holderStore.tvBillState.setText("交易完成");
                            break;
                    }
                    // Only the header at flat position 0, the first store, shows the state, so an
                    // order with several stores shows it once.
                    if (position != 0)
                        holderStore.tvBillState.setVisibility(View.GONE);
                    else
                        holderStore.tvBillState.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    ViewHolderItem holderItem = (ViewHolderItem) convertView.getTag();
                    GetOrderListBean.DataBean.OrdersBean.OrderProInfosBean.ProsBean itemBean = (GetOrderListBean.DataBean.OrdersBean.OrderProInfosBean.ProsBean) getItem(position);
                    GlideHelper.with(context, "http://oss.shop.example/" + itemBean.getProPic()).into(holderItem.ivBillItemIco);
                    holderItem.tvBillItemName.setText(itemBean.getProName());
                    holderItem.tvBillItemCategory.setText("口味：" + itemBean.getTasteName());
                    holderItem.tvBillItemCost.setText("¥" + itemBean.getProPrice());
                    // The price view shows getProCost with a line through it, next to getProPrice
                    // in the cost view.
                    holderItem.tvBillItemPrice.setText("¥" + itemBean.getProCost());
                    holderItem.tvBillItemPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);  //中间划线
                    holderItem.tvBillItemNum.setText("x " + itemBean.getProNum());
                    break;
            }
            // Every row, whether header or product, reports the same order position, so a tap
            // anywhere in a card reports that order. A null listener ignores the tap.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.click(pos);
                    }
                }
            });


            return convertView;
        }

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

        /**
         * 全部账单的listview的item
         */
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

            ViewHolderItem(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }


    public interface ClickOrderListener {
        void click(int pos);
    }

    /**
     * pos is the order's index in the outer list and can be used with getItem on this adapter
     * while the data is unchanged.
     */
    public interface ClickButtonListener {
        // 0,付款  5,确认收货  10,评价
        void clickButton(int code, int pos);
    }
}

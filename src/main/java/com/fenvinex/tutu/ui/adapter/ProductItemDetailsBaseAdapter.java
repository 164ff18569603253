package com.fenvinex.tutu.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.mode.ProductItemDetails;
import com.fenvinex.tutu.network.GlideHelper;

import java.util.ArrayList;

/**
 * 确认订单中的商品列表：店铺行(isStore)和商品行混在同一个列表里
 */
public class ProductItemDetailsBaseAdapter extends BaseAdapter {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_STORE = 1;
    private Context context;
    private ArrayList<ProductItemDetails> datas;

    public ProductItemDetailsBaseAdapter(Context context, ArrayList<ProductItemDetails> datas) {
        this.context = context;
        this.datas = datas == null ? new ArrayList<ProductItemDetails>() : datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public ProductItemDetails getItem(int position) {
        return datas.get(position);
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
        return datas.get(position).isStore() ? TYPE_STORE : TYPE_ITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductItemDetails bean = datas.get(position);
        if (getItemViewType(position) == TYPE_STORE) {
            ViewHolderStore holderStore;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_product_item_details_store, parent, false);
                holderStore = new ViewHolderStore(convertView);
                convertView.setTag(holderStore);
            } else {
                holderStore = (ViewHolderStore) convertView.getTag();
            }
            GlideHelper.with(context, bean.getBrandPic(), 0).into(holderStore.ivStoreIco);
            holderStore.tvStoreName.setText(bean.getBrandName());
        } else {
            ViewHolderItem holderItem;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_product_item_details, parent, false);
                holderItem = new ViewHolderItem(convertView);
                convertView.setTag(holderItem);
            } else {
                holderItem = (ViewHolderItem) convertView.getTag();
            }
            GlideHelper.with(context, bean.getProPic()).into(holderItem.ivItemIco);
            holderItem.tvItemName.setText(bean.getProName());
            holderItem.tvItemCategory.setText("口味：" + bean.getTasteName());
            holderItem.tvItemPrice.setText("¥" + bean.getPrice());
            //原价加删除线
            holderItem.tvItemCost.setText("¥" + bean.getCost());
            holderItem.tvItemCost.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holderItem.tvItemNum.setText("x " + bean.getNum());
        }
        return convertView;
    }

    class ViewHolderStore {
        ImageView ivStoreIco;
        TextView tvStoreName;

        ViewHolderStore(View view) {
            ivStoreIco = (ImageView) view.findViewById(R.id.iv_product_store_ico);
            tvStoreName = (TextView) view.findViewById(R.id.tv_product_store_name);
        }
    }

    class ViewHolderItem {
        ImageView ivItemIco;
        TextView tvItemName, tvItemCategory, tvItemPrice, tvItemCost, tvItemNum;

        ViewHolderItem(View view) {
            ivItemIco = (ImageView) view.findViewById(R.id.iv_product_item_ico);
            tvItemName = (TextView) view.findViewById(R.id.tv_product_item_name);
            tvItemCategory = (TextView) view.findViewById(R.id.tv_product_item_category);
            tvItemPrice = (TextView) view.findViewById(R.id.tv_product_item_price);
            tvItemCost = (TextView) view.findViewById(R.id.tv_product_item_cost);
            tvItemNum = (TextView) view.findViewById(R.id.tv_product_item_num);
        }
    }
}

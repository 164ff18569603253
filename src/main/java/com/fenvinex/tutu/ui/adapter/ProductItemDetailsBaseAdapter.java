/*
 * Renders one flat list that mixes store header rows and goods rows, choosing the row kind from
 * isStore on each entry. getItemViewType and getViewTypeCount make the list hand getView only a
 * convertView of the same kind, so each branch can cast the recycled view's tag to its own holder
 * class. Each kind inflates its layout once, keeps its views in a holder stored as the view's tag,
 * and rebinds every holder field on each call, so recycled rows carry nothing over from their
 * previous entry.
 */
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
 * 确认订单页的商品列表：店铺行（图标、店名）后跟它的商品行（图、名称、口味、单价、原价、数量）。
 * 列表由调用方持有并修改，改动后调用 notifyDataSetChanged 刷新。
 */
public class ProductItemDetailsBaseAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ProductItemDetails> itemDetails;

    public ProductItemDetailsBaseAdapter(Context context, ArrayList<ProductItemDetails> itemDetails) {
        this.context = context;
        this.itemDetails = itemDetails;
    }

    @Override
    public int getCount() {
        return itemDetails == null ? 0 : itemDetails.size();
    }

    @Override
    public ProductItemDetails getItem(int position) {
        return itemDetails.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 0 店铺
     * 1 商品
     */
    @Override
    public int getItemViewType(int position) {
        return itemDetails.get(position).isStore() ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductItemDetails bean = itemDetails.get(position);
        // The branch uses the same test as getItemViewType, so a store row always gets a
        // convertView that was inflated with the store layout and tagged with ViewHolderStore.
        if (getItemViewType(position) == 0) {
            ViewHolderStore holderStore;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_shopping_commit_store_item, parent, false);
                holderStore = new ViewHolderStore(convertView);
                convertView.setTag(holderStore);
            } else {
                holderStore = (ViewHolderStore) convertView.getTag();
            }
            // Store rows read only the brand fields of the entry; the product fields are used by
            // goods rows.
            GlideHelper.with(context, bean.getBrandPic(), 0).into(holderStore.ivStoreIco);
            holderStore.tvStoreName.setText(bean.getBrandName());
        } else {
            ViewHolderItem holderItem;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_shopping_commit_goods_item, parent, false);
                holderItem = new ViewHolderItem(convertView);
                convertView.setTag(holderItem);
            } else {
                holderItem = (ViewHolderItem) convertView.getTag();
            }
            GlideHelper.with(context, bean.getProPic()).into(holderItem.ivGoodsIco);
            holderItem.tvGoodsName.setText(bean.getProName());
            // Texts are built by concatenation: a taste named 原味 prints as 口味：原味, a price of 12 as
            // ￥12 and a quantity of 2 as x2.
            holderItem.tvGoodsTaste.setText("口味：" + bean.getTasteName());
            holderItem.tvGoodsPrice.setText("￥" + bean.getPrice());
            // The strike-through flag is set on every bind, recycled rows included, so the cost
            // text is always crossed out.
            holderItem.tvGoodsCost.setText("￥" + bean.getCost());
            holderItem.tvGoodsCost.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            holderItem.tvGoodsNum.setText("x" + bean.getNum());
        }
        return convertView;
    }

    /**
     * Holder for store header rows; created only in the store branch.
     */
    static class ViewHolderStore {
        ImageView ivStoreIco;
        TextView tvStoreName;

        ViewHolderStore(View view) {
            ivStoreIco = (ImageView) view.findViewById(R.id.iv_commit_store_ico);
            tvStoreName = (TextView) view.findViewById(R.id.tv_commit_store_name);
        }
    }

    /**
     * Holder for goods rows, looked up once per inflated goods view.
     */
    static class ViewHolderItem {
        ImageView ivGoodsIco;
        TextView tvGoodsName;
        TextView tvGoodsTaste;
        TextView tvGoodsPrice;
        TextView tvGoodsCost;
        TextView tvGoodsNum;

        ViewHolderItem(View view) {
            ivGoodsIco = (ImageView) view.findViewById(R.id.iv_commit_goods_ico);
            tvGoodsName = (TextView) view.findViewById(R.id.tv_commit_goods_name);
            tvGoodsTaste = (TextView) view.findViewById(R.id.tv_commit_goods_taste);
            tvGoodsPrice = (TextView) view.findViewById(R.id.tv_commit_goods_price);
            tvGoodsCost = (TextView) view.findViewById(R.id.tv_commit_goods_cost);
            tvGoodsNum = (TextView) view.findViewById(R.id.tv_commit_goods_num);
        }
    }
}

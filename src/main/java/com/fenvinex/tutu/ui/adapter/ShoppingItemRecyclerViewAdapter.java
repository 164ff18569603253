/*
 * Shows a shopping cart as one flat list in which store header rows and product rows are mixed.
 * getItemViewType returns 1 for a store header and 0 for a product. onCreateViewHolder uses that
 * number to inflate the matching layout and holder type. onBindViewHolder then checks the holder's
 * class to decide which fields to fill. The checkboxes in both holders are looked up but not bound
 * here.
 */
package com.fenvinex.tutu.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.mode.ShoppingCarItemBean;

import java.util.ArrayList;

public class ShoppingItemRecyclerViewAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private ArrayList<ShoppingCarItemBean> datas;

    public ShoppingItemRecyclerViewAdapter(Context mContext, ArrayList<ShoppingCarItemBean> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    /**
     * For example, a list of store A, product, product, store B, product gives the types 1, 0, 0,
     * 1, 0.
     */
    @Override
    public int getItemViewType(int position) {
        return datas.get(position).isStoreTitle() ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Every type other than 1 is treated as a product row.
        if (viewType == 1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_shopping_item_store, parent, false);
            viewHolder = new titleViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_shopping_item_edit, parent, false);
            viewHolder = new itemViewHolder(view);
        }

        return viewHolder;
    }

    /**
     * Holds the views of one product row: the checkbox, picture, title, category, both prices and
     * the quantity.
     */
    class itemViewHolder extends RecyclerView.ViewHolder {

        private CheckBox mCheckBox;
        private ImageView ico;
        private TextView title;
        private TextView category;
        private TextView currentPrice;
        private TextView originalPrice;
        private TextView number;

        public itemViewHolder(View itemView) {
            super(itemView);
            mCheckBox = (CheckBox) itemView.findViewById(R.id.checkbox_shopping_item);
            ico = (ImageView) itemView.findViewById(R.id.iv_shopping_item_ico);
            title = (TextView) itemView.findViewById(R.id.tv_shopping_item_title);
            category = (TextView) itemView.findViewById(R.id.tv_shopping_item_category);
            currentPrice = (TextView) itemView.findViewById(R.id.tv_shopping_item_current_price);
            originalPrice = (TextView) itemView.findViewById(R.id.tv_shopping_item_original_price);
            number = (TextView) itemView.findViewById(R.id.tv_shopping_item_number);
        }
    }

    /**
     * Holds the views of one store header row: the checkbox, the store picture and the store
     * title.
     */
    class titleViewHolder extends RecyclerView.ViewHolder {

        private CheckBox mCheckBox;
        private ImageView ico;
        private TextView title;

        public titleViewHolder(View itemView) {
            super(itemView);
            mCheckBox = (CheckBox) itemView.findViewById(R.id.checkbox_shopping_item_store);
            ico = (ImageView) itemView.findViewById(R.id.iv_shopping_item_store_ico);
            title = (TextView) itemView.findViewById(R.id.tv_shopping_item_store_title);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header rows get only the picture and the title. Product rows also get the category, the
        // current price as a bare number, the original price with "¥" in front and struck through,
        // and the quantity with "x" in front, for example "x2". The strike-through flag is ORed
        // into the paint's existing flags, so setting it again on a recycled row changes nothing
        // and keeps the other flags.
        if (holder instanceof titleViewHolder) {
            ((titleViewHolder) holder).ico.setImageResource(datas.get(position).getIco());
            ((titleViewHolder) holder).title.setText(datas.get(position).getTitle());
        } else if (holder instanceof itemViewHolder) {
            ((itemViewHolder) holder).ico.setImageResource(datas.get(position).getIco());
            ((itemViewHolder) holder).title.setText(datas.get(position).getTitle());
            ((itemViewHolder) holder).category.setText(datas.get(position).getCategory());
            ((itemViewHolder) holder).currentPrice.setText("" + datas.get(position).getCurrent_price());
            ((itemViewHolder) holder).originalPrice.setText("¥" + datas.get(position).getOriginal_price());
            ((itemViewHolder) holder).originalPrice.getPaint().setFlags(((itemViewHolder) holder).originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            ((itemViewHolder) holder).number.setText("x" + datas.get(position).getNumber());
        }
    }

    @Override
    public int getItemCount() {
        // datas must not be null, because its size is read directly.
        return datas.size();
    }
}

/*
 * Lists product parameters as key and value rows on top of the generic ui.base adapter, which
 * handles view recycling and calls bindViewDatas for each position. A null list, whether given to
 * the constructor or to setProductParams, is replaced by an empty ArrayList, so getCount returns 0
 * and the inherited addList can still append.
 */
package com.fenvinex.tutu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.mode.ProductParam;
import com.fenvinex.tutu.ui.base.BaseAdapter;

import java.util.ArrayList;

/**
 * 商品参数列表：每行 参数名 + 参数值
 */
public class ProductParamBaseAdapter extends BaseAdapter<ProductParam, ProductParamBaseAdapter.ItemViewHolder> {

    public ProductParamBaseAdapter(Context context, ArrayList<ProductParam> productParams) {
        super(productParams == null ? new ArrayList<ProductParam>() : productParams, context);
    }

    public void setProductParams(ArrayList<ProductParam> productParams) {
        setList(productParams == null ? new ArrayList<ProductParam>() : productParams);
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.layout_mall_goods_details_params_item, parent, false);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(View convertView) {
        return new ItemViewHolder(convertView);
    }

    @Override
    public void bindViewDatas(ItemViewHolder holder, int position) {
        // The key and value come from the entry at the same position in the inherited list.
        holder.tvKey.setText(list.get(position).getKey());
        holder.tvValue.setText(list.get(position).getValue());
    }

    /**
     * An inner, non-static class, so each holder also keeps a reference to its adapter.
     */
    class ItemViewHolder extends BaseAdapter.ViewHolder {
        TextView tvKey;
        TextView tvValue;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvKey = (TextView) itemView.findViewById(R.id.tv_param_key);
            tvValue = (TextView) itemView.findViewById(R.id.tv_param_value);
        }
    }
}

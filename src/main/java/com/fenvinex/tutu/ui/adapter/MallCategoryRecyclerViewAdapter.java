/*
 * Shows one flat list of mall categories as a RecyclerView with two kinds of row: header rows, for
 * entries whose isTitle() is true, and goods rows. getItemViewType turns each entry into 1 or 0,
 * and onCreateViewHolder inflates the matching layout and holder. onBindViewHolder fills the row
 * and sets a click that starts either MallAssortmentActivity with the header title or
 * MallGoodsDetailsActivity with the goods id. Every callback reads the same list by position, so
 * it must be non-null and must not change without a notify call.
 */
package com.fenvinex.tutu.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.mode.MallCategoryBean;
import com.fenvinex.tutu.network.GlideHelper;
import com.fenvinex.tutu.ui.activity.MallAssortmentActivity;
import com.fenvinex.tutu.ui.activity.MallGoodsDetailsActivity;

import java.util.ArrayList;

public class MallCategoryRecyclerViewAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private ArrayList<MallCategoryBean> datas;

    /**
     * Keeps the given list itself rather than a copy, so later edits by the caller show up after a
     * notify call; passing null makes getItemCount throw.
     */
    public MallCategoryRecyclerViewAdapter(Context context, ArrayList<MallCategoryBean> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    public MallCategoryRecyclerViewAdapter(Context mContext) {
        this.mContext = mContext;
        datas = new ArrayList<>();
    }

    /**
     * Replaces the whole list and redraws every row, since no per-item change is tracked.
     */
    public void setDatas(ArrayList<MallCategoryBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // For entries [header, goods, goods, header] this yields 1, 0, 0, 1, and
        // onCreateViewHolder picks its layout by the same numbers.
        return datas.get(position).isTitle() ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_mall_category, parent, false);
            holder = new titleViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_mall_category_item, parent, false);
            holder = new itemViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof titleViewHolder) {
            // setCompoundDrawables draws a drawable only within bounds already set on it, so the
            // bounds are set to its own minimum size before it goes left of the title.
            Drawable drawable = mContext.getResources().getDrawable(datas.get(position).getIco());
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ((titleViewHolder) holder).title.setCompoundDrawables(drawable, null, null, null);
            ((titleViewHolder) holder).title.setText(datas.get(position).getTitle());
            // The listener looks up the list at the position captured in this bind, so it opens
            // whatever entry sits there when the row is tapped.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, MallAssortmentActivity.class);
                    intent.putExtra("typeCat", datas.get(position).getTitle());
                    // A header click passes the header text as "typeCat" and a fixed type of 1 to
                    // the assortment screen.
                    intent.putExtra("type", 1);
                    mContext.startActivity(intent);
                }
            });
        } else if (holder instanceof itemViewHolder) {
            GlideHelper.with(mContext, datas.get(position).getUrl(), 8).into(((itemViewHolder) holder).ico);
            ((itemViewHolder) holder).title.setText(datas.get(position).getTitle());
            ((itemViewHolder) holder).loc.setText(datas.get(position).getLoc());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, MallGoodsDetailsActivity.class);
                    // A goods click passes only the entry id, under the key "id".
                    intent.putExtra("id", datas.get(position).getId());
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Header row: one text view carries both the title and its icon.
     */
    class titleViewHolder extends RecyclerView.ViewHolder {
        private TextView title;

        public titleViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_mall_category_title);
        }
    }

    /**
     * Goods row: an image loaded through GlideHelper plus two text views for getTitle() and
     * getLoc().
     */
    class itemViewHolder extends RecyclerView.ViewHolder {
        private TextView title, loc;
        private ImageView ico;

        public itemViewHolder(View itemView) {
            super(itemView);
            ico = (ImageView) itemView.findViewById(R.id.iv_mall_category_item_ico);
            title = (TextView) itemView.findViewById(R.id.tv_mall_category_item_title);
            loc = (TextView) itemView.findViewById(R.id.tv_mall_category_item_loc);
        }
    }
}

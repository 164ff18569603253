/*
 * Shows recommended items as cards with a picture, a name and an area, using the mall category
 * item layout. The base adapter holds the data list and the context. This class supplies the item
 * view and its holder, fills the holder from list.get(position), and passes the tapped item's id
 * to an optional click callback.
 */
package com.fenvinex.tutu.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.mode.ProsRecommendBean;
import com.fenvinex.tutu.network.GlideHelper;
import com.fenvinex.tutu.ui.base.BaseRecyclerViewAdapter;

import java.util.ArrayList;

public class ProsRecommendRecyclerViewAdapter extends BaseRecyclerViewAdapter<ProsRecommendBean, ProsRecommendRecyclerViewAdapter.ViewHolder> {

    /**
     * This callback is optional. Until setClick is called, taps on items do nothing.
     */
    private ProsRecommendClick click;


    public void setClick(ProsRecommendClick click) {
        this.click = click;
    }

    public ProsRecommendRecyclerViewAdapter(ArrayList<ProsRecommendBean> list, Context mContext) {
        super(list, mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(int viewType, View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindView(ViewHolder viewHolder, final int position) {
        // getPic is used as the full image address, with no host prefix added here.
        GlideHelper.with(context, list.get(position).getPic(), 8).into(viewHolder.iv_ico);
        viewHolder.tv_name.setText(list.get(position).getName());
        viewHolder.tv_area.setText(list.get(position).getArea());
        // The listener is set again on every bind so that a recycled item reports the id of the
        // item now shown in it.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (click != null) {
                    click.click(list.get(position).getId());
                }
            }
        });
    }

    @Override
    public View onCreateView(ViewGroup parent, int mViewType) {
        return LayoutInflater.from(context).inflate(R.layout.layout_mall_category_item, parent, false);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_ico;
        private TextView tv_name;
        private TextView tv_area;


        public ViewHolder(View itemView) {
            super(itemView);
            iv_ico = (ImageView) itemView.findViewById(R.id.iv_mall_category_item_ico);
            tv_name = (TextView) itemView.findViewById(R.id.tv_mall_category_item_title);
            tv_area = (TextView) itemView.findViewById(R.id.tv_mall_category_item_loc);
        }
    }

    /**
     * The item's id is the only thing passed to the caller when an item is tapped.
     */
    public interface ProsRecommendClick {
        void click(String id);
    }
}

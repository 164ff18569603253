/*
 * Shows a list of provinces in a RecyclerView, one row per ProvinceBean, with a picture loaded
 * through GlideHelper and the name as text. The icon and the name both report a tap to one
 * optional SortProvinceItemClickListener, passing the province's id. The list is held by
 * reference, and getItemCount reads its size directly.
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
import com.fenvinex.tutu.mode.ProvinceBean;
import com.fenvinex.tutu.network.GlideHelper;

import java.util.ArrayList;

public class SortItemRecyclerViewAdapter extends RecyclerView.Adapter {

    /**
     * Optional. While it is null, taps on a row do nothing. It is read at click time, so setting
     * it after rows are bound still takes effect.
     */
    private SortProvinceItemClickListener listener;

    public void setListener(SortProvinceItemClickListener listener) {
        this.listener = listener;
    }

    public SortItemRecyclerViewAdapter(Context context, ArrayList<ProvinceBean> datas) {
        super();
        this.mContext = context;
        // The caller's list is stored, not copied. Later changes to it appear only after the
        // caller notifies this adapter.
        this.datas = datas;
    }

    private Context mContext;
    private ArrayList<ProvinceBean> datas;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row the RecyclerView's layout
        // params, and the RecyclerView adds the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_sort_item, parent, false);
        return new sortItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because there is one view type and every holder comes from
        // onCreateViewHolder.
        GlideHelper.with(mContext, datas.get(position).getPic(),4).into(((sortItemViewHolder) holder).ico);
        ((sortItemViewHolder) holder).ico.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The id is looked up in the list when the tap happens, using the position
                    // captured at bind time.
                    listener.click(v, datas.get(position).getId());
                }
            }
        });
        ((sortItemViewHolder) holder).loc.setText(datas.get(position).getName());
        ((sortItemViewHolder) holder).loc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.click(v, datas.get(position).getId());
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Finds the icon and label once per inflated row, so each bind reuses them without searching
     * the view tree again.
     */
    class sortItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView ico;
        private TextView loc;

        public sortItemViewHolder(View itemView) {
            super(itemView);
            ico = (ImageView) itemView.findViewById(R.id.iv_sort_item_ico);
            loc = (TextView) itemView.findViewById(R.id.tv_sort_item_loc);
        }
    }

    /**
     * Gets the tapped view (icon or name) and the id of that row's province.
     */
    public interface SortProvinceItemClickListener {
        void click(View view, String prov_id);
    }

}

/*
 * Shows a list of appraisals: for each entry it loads the user's avatar and fills in name, score,
 * date, content and taste, then fills a nested three-column grid with the entry's pictures. The
 * base adapter supplies list and context and calls onCreateView, onCreateViewHolder and
 * bindViewDatas. Avatar and picture paths are stored relative and get a fixed media host prefix
 * before loading. The nested picsRecyclerViewAdapter loads each picture URL and on a tap opens
 * PhotoPreview over the whole picture list, starting at the tapped index.
 */
package com.fenvinex.tutu.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.jsonbean.GetAppraisesBean;
import com.fenvinex.tutu.network.GlideHelper;
import com.fenvinex.tutu.ui.base.BaseAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

public class AllEvaluateBaseAdapter extends BaseAdapter<GetAppraisesBean.DataBean.ModelsBean, AllEvaluateBaseAdapter.ItemViewHolder> {


    public AllEvaluateBaseAdapter(List<GetAppraisesBean.DataBean.ModelsBean> list, Context context) {
        super(list, context);
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        // attachToRoot is false, so the row takes layout params from the parent but is returned
        // unattached for the caller to add.
        return LayoutInflater.from(context).inflate(R.layout.layout_all_evaluate_item, parent, false);
    }
    @Override
    public ItemViewHolder onCreateViewHolder(View convertView) {
        return new ItemViewHolder(convertView);
    }

    @Override
    public void bindViewDatas(ItemViewHolder holder, int position) {
        // The stored head path is relative; adding the media host prefix makes it a full URL.
        GlideHelper.with(context, "http://media.example/" + list.get(position).getUserHead(), 0).into(holder.ivIco);
        holder.tvUsername.setText(list.get(position).getUserName());
        holder.ratingbar.setRating(list.get(position).getScore());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        holder.tvEvaluateContent.setText(list.get(position).getContent());
        // getCreateTime is taken as epoch milliseconds and printed in the device's default time
        // zone, e.g. 0 prints 1970-01-01 under UTC.
        holder.tvTime.setText(sdf.format(new Date(list.get(position).getCreateTime())));
        holder.tvTaste.setText("口味：" + list.get(position).getTastes());
        // Nested scrolling is off, so the inner grid does not scroll on its own inside the outer
        // list.
        holder.evaluateRecyclerview.setNestedScrollingEnabled(false);
        // A new layout manager and a new adapter are set on every bind, so a reused row drops the
        // grid of the entry it showed before.
        holder.evaluateRecyclerview.setLayoutManager( new GridLayoutManager(context,3));
        ArrayList<String> picDatas = new ArrayList<>();
        // Each picture path gets the same host prefix; an entry with an empty picture list yields
        // an empty grid.
        for (int i = 0; i < list.get(position).getPics().size(); i++) {
            picDatas.add("http://media.example/" + list.get(position).getPics().get(i).getUrl());
        }
        holder.adapter = new picsRecyclerViewAdapter(context,picDatas);
        holder.evaluateRecyclerview.setAdapter(holder.adapter);

    }

    class ItemViewHolder extends BaseAdapter.ViewHolder{
        ImageView ivIco;
        TextView tvUsername;
        TextView tvTaste,tvTime, tvEvaluateContent;
        RatingBar ratingbar;
        RecyclerView evaluateRecyclerview;
        /**
         * The row's current picture adapter, replaced on each bind.
         */
        picsRecyclerViewAdapter adapter;
        public ItemViewHolder(View itemView) {
            super(itemView);
            ivIco = (ImageView) itemView.findViewById(R.id.iv_ico);
            tvUsername = (TextView) itemView.findViewById(R.id.tv_username);
            ratingbar = (RatingBar) itemView.findViewById(R.id.ratingbar);
            tvEvaluateContent = (TextView) itemView.findViewById(R.id.tv_evaluate_content);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvTaste = (TextView) itemView.findViewById(R.id.tv_taste);
            evaluateRecyclerview = (RecyclerView) itemView.findViewById(R.id.evaluate_recyclerview);
        }
    }

    public static class picsRecyclerViewAdapter extends RecyclerView.Adapter{


        private Context mContext;
        /**
         * May be null after setDatas(null); getItemCount then reports 0.
         */
        private ArrayList<String> datas;

        public picsRecyclerViewAdapter(Context context, ArrayList<String> datas) {
            this.mContext = context;
            this.datas = datas;
        }
        /**
         * Starts with an empty list until setDatas supplies one.
         */
        public picsRecyclerViewAdapter(Context context) {
            this.mContext = context;
            this.datas = new ArrayList<>();
        }

        public void setDatas(ArrayList<String> datas) {
            this.datas = datas;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dynamicinfo_recyclerview_pic_item, parent, false);
            return new picViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            GlideHelper.with(mContext, datas.get(position)).into(((picViewHolder)holder).pic);
            ((picViewHolder)holder).pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The preview gets the full list and the tapped index, so paging starts at
                    // that picture; start needs mContext to be an Activity.
                    PhotoPreview.builder()
                            .setPhotos(datas)
                            .setCurrentItem(position)
                            .setShowToolbar(false)
                            .start((Activity) mContext);
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as no pictures.
            return datas == null ? 0 : datas.size();
        }

        /**
         * Caches the single image view of a picture cell.
         */
        class picViewHolder extends RecyclerView.ViewHolder {
            private ImageView pic;
            public picViewHolder(View itemView) {
                super(itemView);
                pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            }
        }
    }

}

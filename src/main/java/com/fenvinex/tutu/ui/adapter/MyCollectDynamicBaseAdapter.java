/*
 * Shows the user's collected posts in a ListView, one row per post, with a grid of that post's
 * pictures inside each row. getView fills a reused row from the post at that position. It also
 * puts the post object into the tag of each of the three vote and collect checkboxes. When one of
 * those checkboxes is tapped, onClick reads the post back from the tag, sends a likePost request,
 * and updates the count both on screen and in the post object. Tapping anywhere else on the row
 * opens the detail screen for that post. The nested picsRecyclerViewAdapter draws the pictures,
 * and tapping one opens a full-screen preview that starts at that picture.
 */
package com.fenvinex.tutu.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.jsonbean.BaseResponse;
import com.fenvinex.tutu.jsonbean.GetColPostsBean;
import com.fenvinex.tutu.network.ApiServiceFactory;
import com.fenvinex.tutu.network.GlideHelper;
import com.fenvinex.tutu.ui.activity.DynamicinfoDetailActivity;
import com.fenvinex.tutu.utils.DateUtil;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPreview;

import rx.Subscriber;

/**
 * The adapter is itself the click listener for every checkbox in every row, and onClick tells the
 * three kinds apart by view id.
 */
public class MyCollectDynamicBaseAdapter extends BaseAdapter implements View.OnClickListener {
    private ArrayList<GetColPostsBean.DataBean.ListBean> datas;
    private Context context;

    /**
     * Each row's views are looked up once, when the row is inflated. The holder is then kept in
     * the row view's tag so later binds skip findViewById.
     */
    static class ViewHolder {
        ImageView ivDynamicinfoItemIco;

        TextView tvDynamicinfoItemName;

        TextView tvDynamicinfoItemTime;

        TextView tvDynamicinfoItemVisible;

        TextView tvDynamicinfoItemDelete;

        TextView tvDynamicinfoItemContent;

        RecyclerView dynamicinfoItemRecyclerView;

        CheckBox tvDynamicinfoItemAgree;

        CheckBox tvDynamicinfoItemDisagree;

        TextView tvDynamicinfoItemEvaluate;

        CheckBox tvDynamicinfoItemLike;

        /**
         * A new pictures adapter is created and stored here on every bind, so a recycled row never
         * shows the previous post's pictures.
         */
        private picsRecyclerViewAdapter adapter;

        ViewHolder(View view) {
            ivDynamicinfoItemIco = (ImageView) view.findViewById(R.id.iv_dynamicinfo_item_ico);
            tvDynamicinfoItemName = (TextView) view.findViewById(R.id.tv_dynamicinfo_item_name);
            tvDynamicinfoItemTime = (TextView) view.findViewById(R.id.tv_dynamicinfo_item_time);
            tvDynamicinfoItemVisible = (TextView) view.findViewById(R.id.tv_dynamicinfo_item_visible);
            tvDynamicinfoItemDelete = (TextView) view.findViewById(R.id.tv_dynamicinfo_item_delete);
            tvDynamicinfoItemContent = (TextView) view.findViewById(R.id.tv_dynamicinfo_item_content);
            dynamicinfoItemRecyclerView = (RecyclerView) view.findViewById(R.id.dynamicinfo_item_recyclerView);
            tvDynamicinfoItemAgree = (CheckBox) view.findViewById(R.id.tv_dynamicinfo_item_agree);
            tvDynamicinfoItemDisagree = (CheckBox) view.findViewById(R.id.tv_dynamicinfo_item_disagree);
            tvDynamicinfoItemEvaluate = (TextView) view.findViewById(R.id.tv_dynamicinfo_item_evaluate);
            tvDynamicinfoItemLike = (CheckBox) view.findViewById(R.id.tv_dynamicinfo_item_like);
        }

    }

    /**
     * The list is kept as given, not copied, so addDatas appends into the caller's list. getCount
     * calls size on it, so it must not be null.
     */
    public MyCollectDynamicBaseAdapter(Context context, ArrayList<GetColPostsBean.DataBean.ListBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    public MyCollectDynamicBaseAdapter(Context context) {
        this.context = context;
        datas = new ArrayList<>();
    }

    /**
     * A null list becomes an empty one, so the list then shows zero rows instead of failing.
     */
    public void setDatas(ArrayList<GetColPostsBean.DataBean.ListBean> list) {
        this.datas = list == null ? new ArrayList<GetColPostsBean.DataBean.ListBean>() : list;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list, for example the next page of results. A null page adds nothing
     * but still refreshes the list.
     */
    public void addDatas(ArrayList<GetColPostsBean.DataBean.ListBean> list) {
        list = list == null ? new ArrayList<GetColPostsBean.DataBean.ListBean>() : list;
        this.datas.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public GetColPostsBean.DataBean.ListBean getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is just the position, so ids change whenever items are added in front or
        // removed.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // The holder comes from the tag of a reused row, or is created and attached when a row is
        // inflated for the first time.
        ViewHolder viewHolder;

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_dynamicinfo_item, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // The avatar path from the post is joined to a fixed image host prefix.
        GlideHelper.with(context, "http://images.example/" + datas.get(position).getUserHead(), 0).into(viewHolder.ivDynamicinfoItemIco);

        viewHolder.tvDynamicinfoItemName.setText(datas.get(position).getUserName());
        viewHolder.tvDynamicinfoItemTime.setText(DateUtil.getTimesToNow(datas.get(position).getCreateTime()));

        // The label is visible only when isFriend is exactly 1, and the delete label only when
        // isSelf is exactly 1. Both are set on every bind because a reused row keeps its old
        // visibility.
        viewHolder.tvDynamicinfoItemVisible.setVisibility(datas.get(position).getIsFriend() == 1 ? View.VISIBLE : View.GONE);
        viewHolder.tvDynamicinfoItemDelete.setVisibility(datas.get(position).getIsSelf() == 1 ? View.VISIBLE : View.GONE);

        String topic = datas.get(position).getTopic();
        // A post with no topic shows only its content. With a topic, Html.fromHtml shows "#topic"
        // in green, then three spaces, then the content. For example, topic "food" and content
        // "nice" display as "#food   nice" with "#food" green.
        if (TextUtils.isEmpty(topic)) {
            viewHolder.tvDynamicinfoItemContent.setText(datas.get(position).getPostContent());
        } else {
            viewHolder.tvDynamicinfoItemContent.setText(Html.fromHtml("<font color=\"#5ec184\">#" + topic + "</font>   " + datas.get(position).getPostContent()));
        }

        // The grid lays pictures out three per row, and its own nested scrolling is turned off
        // inside the list row.
        viewHolder.dynamicinfoItemRecyclerView.setNestedScrollingEnabled(false);
        viewHolder.dynamicinfoItemRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));

        // The picture list is passed both to the constructor and to setDatas. The second call only
        // triggers a refresh.
        viewHolder.adapter = new picsRecyclerViewAdapter(context, datas.get(position).getPics());
        viewHolder.adapter.setDatas(datas.get(position).getPics());
        viewHolder.dynamicinfoItemRecyclerView.setAdapter(viewHolder.adapter);

        // The listener and tag are set again on every bind, because a recycled box still holds the
        // previous post. onClick reads the post back from the tag.
        viewHolder.tvDynamicinfoItemAgree.setOnClickListener(this);
        // Counts are shown as plain integers because onClick parses this text back with
        // Integer.parseInt. Any other text would make that parse throw.
        viewHolder.tvDynamicinfoItemAgree.setText("" + datas.get(position).getZanNum());
        // A box is checked only when the flag is exactly 1, so any other value shows as unchecked.
        viewHolder.tvDynamicinfoItemAgree.setChecked(datas.get(position).getIsZan() ==1?  true : false);
        viewHolder.tvDynamicinfoItemAgree.setTag(datas.get(position));
        viewHolder.tvDynamicinfoItemDisagree.setOnClickListener(this);
        viewHolder.tvDynamicinfoItemDisagree.setText("" + datas.get(position).getCaiNum());
        viewHolder.tvDynamicinfoItemDisagree.setChecked(datas.get(position).getIsCai() ==1?  true : false);
        viewHolder.tvDynamicinfoItemDisagree.setTag(datas.get(position));
        viewHolder.tvDynamicinfoItemEvaluate.setText("" + datas.get(position).getCommentNum());
        viewHolder.tvDynamicinfoItemLike.setOnClickListener(this);
        viewHolder.tvDynamicinfoItemLike.setText("" + datas.get(position).getColNum());
        viewHolder.tvDynamicinfoItemLike.setChecked(datas.get(position).getIsCol() ==1?  true : false);
        viewHolder.tvDynamicinfoItemLike.setTag(datas.get(position));

        // The listener is replaced on every bind so the captured position matches the post now
        // shown in this reused row.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, DynamicinfoDetailActivity.class);
                intent.putExtra("postId", datas.get(position).getPostId());
                context.startActivity(intent);
            }
        });

        return view;
    }

    @Override
    public void onClick(View view) {
        // Each box's tag is its row's post, which keeps the new count and mark so that a rebound
        // row shows them.
        GetColPostsBean.DataBean.ListBean post = (GetColPostsBean.DataBean.ListBean) view.getTag();
        // A CheckBox toggles its checked state before its click listener runs, so isChecked here
        // is already the new state. For example, an unchecked agree box showing "5" becomes
        // checked and shows "6", and the post gets zanNum 6 and isZan 1.
        switch (view.getId()) {
            case R.id.tv_dynamicinfo_item_agree:
                // Type 1 is sent for agree, -1 for disagree and 0 for collect. The count on screen
                // changes at once, without waiting for the request to finish.
                likePost(post.getPostId(), 1);

                if (((CheckBox) view).isChecked()) {
                    ((CheckBox) view).setText("" + (Integer.parseInt(((CheckBox) view).getText().toString()) + 1));
                } else {
                    ((CheckBox) view).setText("" + (Integer.parseInt(((CheckBox) view).getText().toString()) - 1));
                }
                // The new count and mark are written back into the post object so that a later
                // rebind of this row, which reads from the list, shows the same values.
                post.setZanNum(Integer.parseInt(((CheckBox) view).getText().toString()));
                post.setIsZan(((CheckBox) view).isChecked() ? 1 : 0);
                break;

            case R.id.tv_dynamicinfo_item_disagree:
                // Each case follows the same steps as agree, with its own type code and its own
                // pair of post fields.
                likePost(post.getPostId(), -1);

                if (((CheckBox) view).isChecked()) {
                    ((CheckBox) view).setText("" + (Integer.parseInt(((CheckBox) view).getText().toString()) + 1));
                } else {
                    ((CheckBox) view).setText("" + (Integer.parseInt(((CheckBox) view).getText().toString()) - 1));
                }
                post.setCaiNum(Integer.parseInt(((CheckBox) view).getText().toString()));
                post.setIsCai(((CheckBox) view).isChecked() ? 1 : 0);
                break;

            case R.id.tv_dynamicinfo_item_like:
                likePost(post.getPostId(), 0);

                if (((CheckBox) view).isChecked()) {
                    ((CheckBox) view).setText("" + (Integer.parseInt(((CheckBox) view).getText().toString()) + 1));
                } else {
                    ((CheckBox) view).setText("" + (Integer.parseInt(((CheckBox) view).getText().toString()) - 1));
                }
                post.setColNum(Integer.parseInt(((CheckBox) view).getText().toString()));
                post.setIsCol(((CheckBox) view).isChecked() ? 1 : 0);
                break;
        }
    }

    /**
     * The token is read from shared preferences under "token", with an empty string as the
     * default. The subscriber does nothing in any callback, so the counts already shown stay as
     * they are whatever the server answers.
     */
    public void likePost(String postId, int type) {
        ApiServiceFactory.getInstance().likePost(SharedPreferencesUtil.getString(context, "token", ""), postId, type, new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onNext(BaseResponse responseBody) {
            }
        });
    }

    /**
     * Draws one post's pictures in the grid. A tap on a picture opens a full-screen preview of all
     * of that post's pictures.
     */
    public static class picsRecyclerViewAdapter extends RecyclerView.Adapter {
        private ArrayList<GetColPostsBean.DataBean.ListBean.PicsBean> datas;

        private Context mContext;

        /**
         * Builds full URLs in list order, so index i in the preview is the picture at grid
         * position i.
         */
        ArrayList<String> getImageUrl() {
            ArrayList<String> tmp = new ArrayList<>();
            for (GetColPostsBean.DataBean.ListBean.PicsBean picsBean : datas) {
                tmp.add("http://images.example/" + picsBean.getUrl());
            }
            return tmp;
        }

        public picsRecyclerViewAdapter(Context mContext, ArrayList<GetColPostsBean.DataBean.ListBean.PicsBean> datas) {

            this.mContext = mContext;
            this.datas = datas;
        }

        public picsRecyclerViewAdapter(Context mContext) {

            this.mContext = mContext;
            this.datas = new ArrayList<>();
        }

        /**
         * This list may be null; getItemCount then reports zero pictures.
         */
        public void setDatas(ArrayList<GetColPostsBean.DataBean.ListBean.PicsBean> datas) {
            this.datas = datas;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dynamicinfo_recyclerview_pic_item, parent, false);
            return new picViewHolder(view);
        }

        class picViewHolder extends RecyclerView.ViewHolder {

            private ImageView pic;

            public picViewHolder(View itemView) {
                super(itemView);
                pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            }
        }


        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // The image path is joined to the same host prefix as the avatar. The click listener
            // captures this position as the picture the preview opens on.
            GlideHelper.with(mContext, "http://images.example/" + datas.get(position).getUrl()).into(((picViewHolder) holder).pic);
            ((picViewHolder) holder).pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // mContext is cast to Activity here, so this adapter must be built with an
                    // Activity context or the tap throws.
                    PhotoPreview.builder()
                            .setPhotos(getImageUrl())
                            .setCurrentItem(position)
                            .setShowToolbar(false)
                            .start((Activity) mContext);
                }
            });
        }

        @Override
        public int getItemCount() {
            return datas == null ? 0 : datas.size();
        }
    }
}

/*
 * Feeds a ListView with a topic header followed by one row per post. Row 0 is always the header:
 * it shows the shared topic adapter, and tapping a topic opens the topic details screen. Each
 * later row at position p shows post p-1, with the author's avatar, name, time, rank badge, text,
 * a three-column picture grid and vote/favourite counts. Taps on the row, avatar, delete and
 * comment controls go to the registered DynamicinfoClickListener. Vote and favourite boxes are
 * handled here in onClick, which sends the vote through likePost and updates the shown count and
 * the cached post in place.
 */
package com.fenvinex.tutu.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.jsonbean.BaseResponse;
import com.fenvinex.tutu.jsonbean.GetPostListBean;
import com.fenvinex.tutu.network.ApiServiceFactory;
import com.fenvinex.tutu.network.GlideHelper;
import com.fenvinex.tutu.ui.activity.CommunityTopicDetailsActivity;
import com.fenvinex.tutu.ui.view.HorizontalListView;
import com.fenvinex.tutu.utils.DateUtil;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

import rx.Subscriber;

public class DynamicinfoListViewBaseAdapter extends BaseAdapter implements View.OnClickListener{
    /**
     * Receives row, avatar, delete and comment taps; while it is null those taps do nothing.
     */
    private DynamicinfoClickListener listener;

    public void setListener(DynamicinfoClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Used to inflate rows, load resources and images, and start the topic details activity.
     */
    private Context context;
    /**
     * Shared adapter for the header's horizontal topic list; the header rebinds it on every
     * getView of row 0.
     */
    private TopicItemListViewBaseAdapter topicAdapter;

    public DynamicinfoListViewBaseAdapter(Context context, TopicItemListViewBaseAdapter topicAdapter) {
        this.context = context;
        dynamicinfoDatas = new ArrayList<>();
        this.topicAdapter = topicAdapter;
    }

    /**
     * Posts in display order; list index i is shown at list position i+1.
     */
    private List<GetPostListBean.DataBean.ListBean> dynamicinfoDatas;

    public void setDatas(List<GetPostListBean.DataBean.ListBean> dynamicinfoDatas) {
        // The caller's list is kept as is, not copied, so later addDatas calls append to that same
        // list; null becomes an empty list.
        this.dynamicinfoDatas = null == dynamicinfoDatas ? new ArrayList<>() : dynamicinfoDatas;
        notifyDataSetChanged();
    }
    public void addDatas(List<GetPostListBean.DataBean.ListBean> dynamicinfoDatas) {
        // A null batch appends nothing but still refreshes the list.
        this.dynamicinfoDatas.addAll(null == dynamicinfoDatas ? new ArrayList<>() : dynamicinfoDatas);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One extra row for the header, so an empty post list still yields a count of 1.
        return dynamicinfoDatas.size() + 1;
    }

    @Override
    public GetPostListBean.DataBean.ListBean getItem(int position) {
        // Row 0 is the topic header, which has no post.
        return position == 0 ? null : dynamicinfoDatas.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so it does not stay with a post when the data changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        ViewHolderTopic viewHolderTopic = null;
        // Declaring two view types keeps recycled views within their type, so the tag cast in the
        // else branch matches the holder that was stored.
        int type = getItemViewType(position);
        if (null == convertView) {
            switch (type) {
                case 0:

                    // Inflated without a parent, so the root layout's own layout params from the
                    // XML are not applied.
                    convertView = LayoutInflater.from(context).inflate(R.layout.layout_community_topic, null);
                    viewHolderTopic = new ViewHolderTopic(convertView);

                    convertView.setTag(viewHolderTopic);
                    break;
                case 1:
                    convertView = LayoutInflater.from(context).inflate(R.layout.layout_dynamicinfo_item, null);
                    viewHolder = new ViewHolder(convertView);

                    convertView.setTag(viewHolder);
                    break;
            }
        } else {
            switch (type) {
                case 0:
                    viewHolderTopic = (ViewHolderTopic) convertView.getTag();
                    break;
                case 1:
                    viewHolder = (ViewHolder) convertView.getTag();
                    break;
            }

        }
        // Exactly one of the two holders is non-null here, chosen by the same position test used
        // in getItemViewType.
        if (position == 0) {
            viewHolderTopic.lvTopic.setAdapter(topicAdapter);
            // The inner position shadows the row position and indexes the topic adapter, so the
            // tapped topic's id, name, url and count go into the extras.
            viewHolderTopic.lvTopic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(context, CommunityTopicDetailsActivity.class);
                    intent.putExtra("topicId", topicAdapter.getItem(position).getId());
                    intent.putExtra("topic", topicAdapter.getItem(position).getName());
                    intent.putExtra("url", topicAdapter.getItem(position).getUrl());
                    intent.putExtra("num", topicAdapter.getItem(position).getNum());
                    context.startActivity(intent);
                }
            });
        } else {
            // Row position is shifted by one for the header, for example position 3 reads post
            // index 2; the stored head path is appended to the image host, with ic_head on error.
            GlideHelper.with(context, "http://images.example/" + dynamicinfoDatas.get(position - 1).getUserHead(), 0).error(R.drawable.ic_head).into(viewHolder.ivDynamicinfoItemIco);
            // Listeners are replaced on every bind because a recycled view would otherwise still
            // report the post of the row it last showed.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener)
                        listener.click(v, dynamicinfoDatas.get(position - 1));
                }
            });
            viewHolder.ivDynamicinfoItemIco.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener)
                        listener.click(v, dynamicinfoDatas.get(position - 1));
                }
            });
            viewHolder.tvDynamicinfoItemName.setText(dynamicinfoDatas.get(position - 1).getUserName());
            viewHolder.tvDynamicinfoItemTime.setText(DateUtil.getTimesToNow(dynamicinfoDatas.get(position - 1).getCreateTime()));
            // The label appears only when both flags equal 1; either flag being 0 hides it.
            if (dynamicinfoDatas.get(position - 1).getIsFriend() == 1 && dynamicinfoDatas.get(position - 1).getIsSelf() == 1) {
                viewHolder.tvDynamicinfoItemVisible.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvDynamicinfoItemVisible.setVisibility(View.GONE);
            }
            // Delete is shown only for the user's own posts, but the tap still goes to the
            // listener, which must decide what to do.
            viewHolder.tvDynamicinfoItemDelete.setVisibility(dynamicinfoDatas.get(position - 1).getIsSelf() == 1 ? View.VISIBLE : View.GONE);
            viewHolder.tvDynamicinfoItemDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener)
                        listener.click(v, dynamicinfoDatas.get(position - 1));
                }
            });
            String topic = dynamicinfoDatas.get(position - 1).getTopic();
            // With no topic the raw post text is shown; otherwise a green "#topic" prefix comes
            // first. Both parts are HTML-escaped so that, for example, a topic "a<b" displays
            // literally instead of being read as a tag.
            if (TextUtils.isEmpty(topic)) {
                viewHolder.tvDynamicinfoItemContent.setText(dynamicinfoDatas.get(position - 1).getPostContent());
            } else {
                viewHolder.tvDynamicinfoItemContent.setText(Html.fromHtml("<font color=\"#5ec184\">#" + TextUtils.htmlEncode(topic) + "</font>   " + TextUtils.htmlEncode(String.valueOf(dynamicinfoDatas.get(position - 1).getPostContent()))));
            }
            viewHolder.dynamicinfoItemRecyclerView.setNestedScrollingEnabled(false);// 设置recyclerview item滑动粘性
            // Three columns, so for example seven pictures fill three rows: 3, 3 and 1.
            viewHolder.dynamicinfoItemRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            // A fresh picture adapter is built on each bind and kept in the holder; setDatas then
            // hands it the same list again and notifies it.
            viewHolder.adapter = new picsRecyclerViewAdapter(context, dynamicinfoDatas.get(position - 1).getPics());
            viewHolder.adapter.setDatas(dynamicinfoDatas.get(position - 1).getPics());
            viewHolder.dynamicinfoItemRecyclerView.setAdapter(viewHolder.adapter);
            // The post goes into each vote box's tag, so onClick can send it without knowing the
            // row.
            viewHolder.tvDynamicinfoItemAgree.setOnClickListener(this);
            viewHolder.tvDynamicinfoItemAgree.setText("" + dynamicinfoDatas.get(position - 1).getZanNum());
            viewHolder.tvDynamicinfoItemAgree.setChecked(dynamicinfoDatas.get(position - 1).getIsZan() == 1);
            viewHolder.tvDynamicinfoItemAgree.setTag(dynamicinfoDatas.get(position - 1));
            viewHolder.tvDynamicinfoItemDisagree.setOnClickListener(this);
            viewHolder.tvDynamicinfoItemDisagree.setText("" + dynamicinfoDatas.get(position - 1).getCaiNum());
            viewHolder.tvDynamicinfoItemDisagree.setChecked(dynamicinfoDatas.get(position - 1).getIsCai() == 1);
            viewHolder.tvDynamicinfoItemDisagree.setTag(dynamicinfoDatas.get(position - 1));
            viewHolder.tvDynamicinfoItemEvaluate.setText("" + dynamicinfoDatas.get(position - 1).getCommentNum());
            viewHolder.tvDynamicinfoItemEvaluate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener)
                        listener.click(v, dynamicinfoDatas.get(position - 1));
                }
            });
            viewHolder.tvDynamicinfoItemLike.setOnClickListener(this);
            viewHolder.tvDynamicinfoItemLike.setText("" + dynamicinfoDatas.get(position - 1).getColNum());
            viewHolder.tvDynamicinfoItemLike.setChecked(dynamicinfoDatas.get(position - 1).getIsCol() == 1);
            viewHolder.tvDynamicinfoItemLike.setTag(dynamicinfoDatas.get(position - 1));

            // level_one is the default, so rank 1 and any rank outside 1 to 5 both show the first
            // badge.
            Drawable level = context.getResources().getDrawable(R.drawable.level_one);
            switch (dynamicinfoDatas.get(position - 1).getUserRank()) {
                case 1:
                    level = context.getResources().getDrawable(R.drawable.level_one);
                    break;
                case 2:
                    level = context.getResources().getDrawable(R.drawable.level_two);
                    break;
                case 3:
                    level = context.getResources().getDrawable(R.drawable.level_three);
                    break;
                case 4:
                    level = context.getResources().getDrawable(R.drawable.level_four);
                    break;
                case 5:
                    level = context.getResources().getDrawable(R.drawable.level_five);
                    break;
            }
            // The badge is drawn to the right of the user name at its intrinsic size.
            viewHolder.tvDynamicinfoItemName.setCompoundDrawablesWithIntrinsicBounds(null, null, level, null);
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the values returned by getItemViewType, 0 for the header and 1 for posts.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    public static class picsRecyclerViewAdapter extends RecyclerView.Adapter {
        private Context mContext;
        private List<GetPostListBean.DataBean.ListBean.PicsBean> datas;

        /**
         * Builds full URLs in the same order as datas, so the index passed to the preview matches
         * the tapped cell.
         */
        ArrayList<String> getImageUrl() {
            ArrayList<String> temp = new ArrayList<>();
            for (GetPostListBean.DataBean.ListBean.PicsBean bean : datas) {
                temp.add("http://images.example/" + bean.getUrl());
            }
            return temp;
        }

        //常用构造函数
        public picsRecyclerViewAdapter(Context context, List<GetPostListBean.DataBean.ListBean.PicsBean> datas) {
            this.mContext = context;
            this.datas = datas;
        }

        public picsRecyclerViewAdapter(Context context) {
            this.mContext = context;
            datas = new ArrayList<>();
        }

        /**
         * Replaces the list reference without copying; a null list makes getItemCount return 0.
         */
        public void setDatas(List<GetPostListBean.DataBean.ListBean.PicsBean> datas) {
            this.datas = datas;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dynamicinfo_recyclerview_pic_item, parent, false);
            return new picViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Cell images are loaded from the same host prefix used for avatars and for the
            // preview URLs.
            GlideHelper.with(mContext, "http://images.example/" + datas.get(position).getUrl()).into(((picViewHolder) holder).pic);
            ((picViewHolder) holder).pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The preview opens on the tapped picture with no toolbar; mContext must be an
                    // Activity, or the cast fails.
                    PhotoPreview.builder()
                            .setPhotos(getImageUrl())
                            .setCurrentItem(position)
                            .setShowToolbar(false)
                            .start((Activity) mContext);// 查看大图
                }
            });
        }

        @Override
        public int getItemCount() {
            return datas == null ? 0 : datas.size();
        }

        /**
         * Holds the one image view of a grid cell, found by id when the cell is created.
         */
        class picViewHolder extends RecyclerView.ViewHolder {
            private ImageView pic;

            public picViewHolder(View itemView) {
                super(itemView);
                pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            }
        }
    }

    /**
     * Holder for the header row; ButterKnife.bind fills lvTopic by way of the matching
     * _ViewBinding class.
     */
    static class ViewHolderTopic {
        @BindView(R.id.lv_topic)
        HorizontalListView lvTopic;

        ViewHolderTopic(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for a post row; ButterKnife.bind fills every annotated field, and the ids must exist
     * in layout_dynamicinfo_item.
     */
    static class ViewHolder {
        @BindView(R.id.iv_dynamicinfo_item_ico)
        ImageView ivDynamicinfoItemIco;
        @BindView(R.id.tv_dynamicinfo_item_name)
        TextView tvDynamicinfoItemName;
        @BindView(R.id.tv_dynamicinfo_item_time)
        TextView tvDynamicinfoItemTime;
        @BindView(R.id.tv_dynamicinfo_item_visible)
        TextView tvDynamicinfoItemVisible;
        @BindView(R.id.tv_dynamicinfo_item_delete)
        TextView tvDynamicinfoItemDelete;
        @BindView(R.id.tv_dynamicinfo_item_content)
        TextView tvDynamicinfoItemContent;
        @BindView(R.id.dynamicinfo_item_recyclerView)
        RecyclerView dynamicinfoItemRecyclerView;
        @BindView(R.id.tv_dynamicinfo_item_agree)
        CheckBox tvDynamicinfoItemAgree;
        @BindView(R.id.tv_dynamicinfo_item_disagree)
        CheckBox tvDynamicinfoItemDisagree;
        @BindView(R.id.tv_dynamicinfo_item_evaluate)
        TextView tvDynamicinfoItemEvaluate;
        @BindView(R.id.tv_dynamicinfo_item_like)
        CheckBox tvDynamicinfoItemLike;

        /**
         * Picture adapter of the post currently bound to this row, replaced on each getView.
         */
        private picsRecyclerViewAdapter adapter;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Sends the vote with the stored token, or "" when none is saved. All three callbacks are
     * empty, so neither the response nor an error changes what onClick has already shown.
     */
    public void likePost(String id, int type) {
        ApiServiceFactory.getInstance().likePost(SharedPreferencesUtil.getString(context, "token", ""), id, type, new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(BaseResponse responseBody) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // A CheckBox has already toggled when its click listener runs, so isChecked gives the new
        // state. Checked adds 1 to the shown count and unchecked subtracts 1. The text must still
        // be the plain number set in getView, or parseInt throws.
        // Each box's tag is its row's post, which keeps the new count and mark so that a rebound
        // row shows them.
        GetPostListBean.DataBean.ListBean post = (GetPostListBean.DataBean.ListBean) v.getTag();
        // The type sent is 1 for agree, -1 for disagree and 0 for like; the request goes out
        // before the local count changes.
        switch (v.getId()) {
            case R.id.tv_dynamicinfo_item_agree:
                likePost(post.getPostId(), 1);
                if (((CheckBox) v).isChecked()) {
                    ((CheckBox) v).setText("" + (Integer.parseInt(((CheckBox) v).getText().toString()) + 1));
                } else {
                    ((CheckBox) v).setText("" + (Integer.parseInt(((CheckBox) v).getText().toString()) - 1));
                }
                // For example, a count of 5 with the box now checked shows "6", and the post
                // stores 6 and a mark of 1; unchecking then returns it to 5 and 0.
                post.setZanNum(Integer.parseInt(((CheckBox) v).getText().toString()));
                post.setIsZan(((CheckBox) v).isChecked() ? 1 : 0);
                break;
            case R.id.tv_dynamicinfo_item_disagree:
                likePost(post.getPostId(), -1);
                if (((CheckBox) v).isChecked()) {
                    ((CheckBox) v).setText("" + (Integer.parseInt(((CheckBox) v).getText().toString()) + 1));
                } else {
                    ((CheckBox) v).setText("" + (Integer.parseInt(((CheckBox) v).getText().toString()) - 1));
                }
                post.setCaiNum(Integer.parseInt(((CheckBox) v).getText().toString()));
                post.setIsCai(((CheckBox) v).isChecked() ? 1 : 0);
                break;
            case R.id.tv_dynamicinfo_item_like:
                likePost(post.getPostId(), 0);
                if (((CheckBox) v).isChecked()) {
                    ((CheckBox) v).setText("" + (Integer.parseInt(((CheckBox) v).getText().toString()) + 1));
                } else {
                    ((CheckBox) v).setText("" + (Integer.parseInt(((CheckBox) v).getText().toString()) - 1));
                }
                post.setColNum(Integer.parseInt(((CheckBox) v).getText().toString()));
                post.setIsCol(((CheckBox) v).isChecked() ? 1 : 0);
                break;
        }
    }

    /**
     * Gets the tapped view and its post; callers tell row, avatar, delete and comment taps apart
     * by the view.
     */
    public interface DynamicinfoClickListener {
        void click(View v, GetPostListBean.DataBean.ListBean data);
    }
}

/*
 * Fills a ListView with post rows: author avatar, name with a rank badge, relative time, friend
 * marker, delete option, text with an optional topic prefix, a three-column picture grid, and
 * counters for agree, disagree, comments and collect. Data comes in through setDynamicinfoDatas or
 * addDynamicinfoDatas, and both refresh the list. Taps on the avatar, delete, comment count or
 * whole row go to DynamicinfoClickListener with the row's post. Taps on the three checkbox
 * counters are handled in this class's onClick: it sends likePost, adjusts the shown count and
 * writes the new count and flag back into the post bean, so a recycled row shows them.
 * picsRecyclerViewAdapter fills the grid and opens PhotoPreview when a picture is tapped.
 */
package com.fenvinex.tutu.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.jsonbean.BaseResponse;
import com.fenvinex.tutu.jsonbean.GetPostListBean;
import com.fenvinex.tutu.network.ApiServiceFactory;
import com.fenvinex.tutu.network.GlideHelper;
import com.fenvinex.tutu.utils.DateUtil;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

import rx.Subscriber;

public class TopicDetailsListViewBaseAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    /**
     * Never null once built, because setDynamicinfoDatas replaces null with an empty list.
     */
    private List<GetPostListBean.DataBean.ListBean> dynamicinfoDatas;

    /**
     * Optional. When it is null, taps on the avatar, delete, comment count and row are ignored.
     */
    private DynamicinfoClickListener listener;

    public void setListener(DynamicinfoClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the live list, not a copy, so edits through it show only after notifyDataSetChanged.
     */
    public List<GetPostListBean.DataBean.ListBean> getDynamicinfoDatas() {
        return dynamicinfoDatas;
    }

    /**
     * 设置显示的数据
     */
    public void setDynamicinfoDatas(List<GetPostListBean.DataBean.ListBean> dynamicinfoDatas) {
        // Null becomes an empty list, so getCount and getView never meet a null list.
        this.dynamicinfoDatas = (null != dynamicinfoDatas) ? dynamicinfoDatas : new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * 添加显示的数据
     */
    public void addDynamicinfoDatas(List<GetPostListBean.DataBean.ListBean> dynamicinfoDatas) {
        // Appends to the current rows, for example 10 rows plus 5 gives 15. A null argument adds
        // nothing but still refreshes the list.
        this.dynamicinfoDatas.addAll((null != dynamicinfoDatas) ? dynamicinfoDatas : new ArrayList<>());
        notifyDataSetChanged();
    }

    public TopicDetailsListViewBaseAdapter(Context context) {
        this.context = context;
        this.dynamicinfoDatas = new ArrayList<>();
    }


    @Override
    public int getCount() {
        return dynamicinfoDatas.size();
    }


    @Override
    public GetPostListBean.DataBean.ListBean getItem(int position) {
        return dynamicinfoDatas.get(position);
    }


    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever rows before it are added or removed.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        getItemViewType(position);

        ViewHolder viewHolder;

        // A new row is inflated without a parent and its holder is stored in the tag. A recycled
        // row reuses its holder, so every view below must be set again, or it keeps the previous
        // post's values.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_dynamicinfo_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The avatar falls back to ic_head when loading fails.
        GlideHelper.with(context, "http://images.example/" + dynamicinfoDatas.get(position).getUserHead(),0).error(R.drawable.ic_head).into(viewHolder.ivDynamicinfoItemIco);

        // Click listeners are set again on each bind, so a recycled row reports its current post.
        viewHolder.ivDynamicinfoItemIco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.click(v, dynamicinfoDatas.get(position));
                }
            }
        });

        viewHolder.tvDynamicinfoItemName.setText(dynamicinfoDatas.get(position).getUserName());
        viewHolder.tvDynamicinfoItemTime.setText(DateUtil.getTimesToNow(dynamicinfoDatas.get(position).getCreateTime()));
        // Each marker is shown only when its flag is exactly 1. Any other value hides it.
        viewHolder.tvDynamicinfoItemVisible.setVisibility(dynamicinfoDatas.get(position).getIsFriend() == 1 ? View.VISIBLE : View.GONE);
        viewHolder.tvDynamicinfoItemDelete.setVisibility(dynamicinfoDatas.get(position).getIsSelf() == 1 ? View.VISIBLE : View.GONE);//是否可删除
        viewHolder.tvDynamicinfoItemDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.click(v, dynamicinfoDatas.get(position));
                }
            }
        });

        String topic = dynamicinfoDatas.get(position).getTopic();

        // With an empty or null topic, only the content is shown. Otherwise, a topic "run" with
        // content "hi" shows "#run   hi", with "#run" in a colored font.
        if (TextUtils.isEmpty(topic)) {
            viewHolder.tvDynamicinfoItemContent.setText(dynamicinfoDatas.get(position).getPostContent());
        } else {
            viewHolder.tvDynamicinfoItemContent.setText(Html.fromHtml("<font color=\"#5ec184\">" + "#" + topic + "</font>   " + dynamicinfoDatas.get(position).getPostContent()));
        }

        // The grid does not scroll on its own inside the row and lays pictures out three per line.
        viewHolder.dynamicinfoItemRecyclerView.setNestedScrollingEnabled(false);
        viewHolder.dynamicinfoItemRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));

        // A fresh grid adapter per bind means a recycled row never shows the previous post's
        // pictures. It is kept in the holder.
        viewHolder.adapter = new picsRecyclerViewAdapter(context, dynamicinfoDatas.get(position).getPics());
        viewHolder.adapter.setDatas(dynamicinfoDatas.get(position).getPics());
        viewHolder.dynamicinfoItemRecyclerView.setAdapter(viewHolder.adapter);

        // The post goes in the tag so the shared onClick knows which post to send.
        viewHolder.tvDynamicinfoItemAgree.setOnClickListener(this);
        // This number is what onClick parses back, so it must stay a plain integer string.
        viewHolder.tvDynamicinfoItemAgree.setText("" + dynamicinfoDatas.get(position).getZanNum());
        viewHolder.tvDynamicinfoItemAgree.setChecked(dynamicinfoDatas.get(position).getIsZan() == 1);//0 未赞/1 已赞
        // The tag carries the post to this class's onClick, which updates it.
        viewHolder.tvDynamicinfoItemAgree.setTag(dynamicinfoDatas.get(position));

        viewHolder.tvDynamicinfoItemDisagree.setOnClickListener(this);
        viewHolder.tvDynamicinfoItemDisagree.setText("" + dynamicinfoDatas.get(position).getCaiNum());
        viewHolder.tvDynamicinfoItemDisagree.setChecked(dynamicinfoDatas.get(position).getIsCai() == 1);//0 未踩/1 已踩
        viewHolder.tvDynamicinfoItemDisagree.setTag(dynamicinfoDatas.get(position));

        // The comment count is display only. Taps on it go to the listener.
        viewHolder.tvDynamicinfoItemEvaluate.setText("" + dynamicinfoDatas.get(position).getCommentNum());
        viewHolder.tvDynamicinfoItemEvaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.click(v, dynamicinfoDatas.get(position));
                }
            }
        });

        viewHolder.tvDynamicinfoItemLike.setOnClickListener(this);
        viewHolder.tvDynamicinfoItemLike.setText("" + dynamicinfoDatas.get(position).getColNum());
        viewHolder.tvDynamicinfoItemLike.setChecked(dynamicinfoDatas.get(position).getIsCol() == 1);//0 未收藏/1 已收藏
        viewHolder.tvDynamicinfoItemLike.setTag(dynamicinfoDatas.get(position));

        // level_one is the default and stays in place for any rank outside 1 to 5.
        Drawable level = context.getResources().getDrawable(R.drawable.level_one);
        switch (dynamicinfoDatas.get(position).getUserRank()) {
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
        // The rank badge is drawn to the right of the name at its own size.
        viewHolder.tvDynamicinfoItemName.setCompoundDrawablesWithIntrinsicBounds(null, null, level, null);

        // A tap on the row itself also goes to the listener with the post.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.click(v, dynamicinfoDatas.get(position));
                }
            }
        });
        return convertView;
    }

    /**
     * Sends the stored token (or an empty string if none is stored), the post id and the type;
     * onClick passes 1 for agree, -1 for disagree and 0 for collect. The callbacks are empty, so
     * the shown count and check mark do not depend on the response or on an error.
     */
    public void likePost(String postId, int type) {
        ApiServiceFactory.getInstance().likePost(SharedPreferencesUtil.getString(context, "token", ""), postId, type, new Subscriber<BaseResponse>() {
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

    /**
     * A CheckBox toggles its checked state before its click listener runs, so isChecked is the new
     * state: checked means add one, unchecked means subtract one. For example, text "7" tapped to
     * checked becomes "8", and the post gets count 8 and flag 1. Tapping again gives "7" and flag
     * 0.
     */
    @Override
    public void onClick(View v) {
        // Each box's tag is its row's post, which keeps the new count and mark so that a rebound
        // row shows them.
        GetPostListBean.DataBean.ListBean post = (GetPostListBean.DataBean.ListBean) v.getTag();
        // The view id picks which request type, counter and flag are updated.
        switch (v.getId()) {
            case R.id.tv_dynamicinfo_item_agree:
                likePost(post.getPostId(), 1);
                // The current count is parsed from the box's own text, which getView set from the
                // post.
                if (((CheckBox) v).isChecked()) {
                    ((CheckBox) v).setText("" + (Integer.parseInt(((CheckBox) v).getText().toString()) + 1));
                } else {
                    ((CheckBox) v).setText("" + (Integer.parseInt(((CheckBox) v).getText().toString()) - 1));
                }
                // The result is written back into the bean, so the next getView for this row shows
                // the new state.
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
     * The view fields are filled by ButterKnife.bind through the generated binding class.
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

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * Replaced on every bind of the row.
         */
        private picsRecyclerViewAdapter adapter;
    }

    /**
     * Fills one post's picture grid. It is static, so it holds no reference to the outer adapter.
     */
    public static class picsRecyclerViewAdapter extends RecyclerView.Adapter {

        /**
         * Uses the same prefix as onBindViewHolder, so preview index i is grid item i.
         */
        ArrayList<String> getImageUrl() {
            ArrayList<String> re = new ArrayList<>();
            for (GetPostListBean.DataBean.ListBean.PicsBean pics : datas) {
                re.add("http://images.example/" + pics.getUrl());
            }
            return re;
        }

        private Context mContext;
        private List<GetPostListBean.DataBean.ListBean.PicsBean> datas;

        /**
         * The list is kept by reference and may be null. getItemCount treats null as zero items.
         */
        public picsRecyclerViewAdapter(Context context, List<GetPostListBean.DataBean.ListBean.PicsBean> datas) {
            super();
            this.mContext = context;
            this.datas = datas;
        }

        public picsRecyclerViewAdapter(Context context) {
            super();
            this.mContext = context;
            this.datas = new ArrayList<>();
        }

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
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Each picture opens a full-screen preview of all the post's pictures, starting at the
            // tapped one.
            GlideHelper.with(mContext, "http://images.example/" + datas.get(position).getUrl()).into(((picViewHolder) holder).pic);
            ((picViewHolder) holder).pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // start needs mContext to be an Activity, otherwise the cast fails when a
                    // picture is tapped.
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

        class picViewHolder extends RecyclerView.ViewHolder {
            private ImageView pic;

            public picViewHolder(View itemView) {
                super(itemView);
                pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            }
        }
    }

    /**
     * Gets the tapped view (avatar, delete, comment count or row) and the post. The caller tells
     * them apart by the view.
     */
    public interface DynamicinfoClickListener {
        void click(View v, GetPostListBean.DataBean.ListBean dataBean);
    }
}

/*
 * Shows a feed of posts in a RecyclerView, each row with an avatar, name, time, text with an
 * optional topic tag, agree, disagree and like toggles, an evaluate counter and a nested
 * three-column picture grid. onBindViewHolder wires every control. Avatar and evaluate taps go
 * through the shared onClick to an optional listener, with the row's bean as the view tag. The
 * toggles call press with a type code, and the delete label sends a delete request, dropping the
 * post on success. Text-only posts get view type 1, which hides the grid; picsRecyclerViewAdapter
 * fills the grid and opens a full-screen preview on tap.
 */
package com.fenvinex.tutu.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.jsonbean.BaseResponse;
import com.fenvinex.tutu.mode.DynamicinfoItemBean;
import com.fenvinex.tutu.network.ApiServiceFactory;
import com.fenvinex.tutu.network.GlideHelper;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPreview;

import rx.Subscriber;

/**
 * 动态适配器
 */
public class DynamicinfoRecyclerViewAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context mContext;
    /**
     * Held by reference, not copied, so the caller's list is the one shown and the one a
     * successful delete removes from.
     */
    private ArrayList<DynamicinfoItemBean> datas;
    /**
     * Optional; while it is null, avatar and evaluate taps do nothing.
     */
    private dynamicinfoRecyclerViewAdapterClickListener mListener;

    public DynamicinfoRecyclerViewAdapter(Context context, ArrayList<DynamicinfoItemBean> datas) {
        mContext = context;
        this.datas = datas;
    }

    @Override
    public void onClick(View v) {
        // Only views whose tag is a DynamicinfoItemBean (the avatar and the evaluate label) are
        // given this listener, so the cast on the tag holds for them.
        if (mListener != null) {
            mListener.onRecyclerItemClick(v, (DynamicinfoItemBean) v.getTag());
        }
    }

    public interface dynamicinfoRecyclerViewAdapterClickListener {
        void onRecyclerItemClick(View v, DynamicinfoItemBean entity);
    }

    public void setItemListener(dynamicinfoRecyclerViewAdapterClickListener itemListener) {
        mListener = itemListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Text-only posts get type 1 and all others type 0; both types inflate the same layout,
        // and the type only decides in onBindViewHolder whether the picture grid shows.
        return datas.get(position).isOnlyText() ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dynamicinfo_item, parent, false);
        return new dynamicinfoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((dynamicinfoViewHolder) holder).ico.setImageResource(datas.get(position).getIco());
        // The avatar first gets the bean's drawable resource; when a head image is set, Glide then
        // loads it over that placeholder into the same view.
        if (datas.get(position).getUserHead() != null) {
            GlideHelper.with(mContext.getApplicationContext(), datas.get(position).getUserHead(), 0)
                    .into(((dynamicinfoViewHolder) holder).ico);
        }
        ((dynamicinfoViewHolder) holder).ico.setOnClickListener(this);
        ((dynamicinfoViewHolder) holder).ico.setTag(datas.get(position));

        ((dynamicinfoViewHolder) holder).name.setText(datas.get(position).getName());

        ((dynamicinfoViewHolder) holder).time.setText(datas.get(position).getTime());

        ((dynamicinfoViewHolder) holder).visible.setVisibility(
                datas.get(position).isFriend() ? View.VISIBLE : View.GONE);
        ((dynamicinfoViewHolder) holder).delete.setVisibility(
                datas.get(position).isDelete() ? View.VISIBLE : View.GONE);
        ((dynamicinfoViewHolder) holder).delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the stored token, or an empty string if none is saved. A deleted post leaves
                // the list; a refusal shows the server's message, a network failure says so.
                final DynamicinfoItemBean post = datas.get(position);
                ApiServiceFactory.getInstance()
                        .deletePost(
                                SharedPreferencesUtil.getString(mContext, "token", ""),
                                datas.get(position).getPostId(),
                                new Subscriber<BaseResponse>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        Toast.makeText(mContext, "删除失败", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onNext(BaseResponse body) {
                                        if (body.getCode().equals("1")) {
                                            // Removes the bean captured at click time by object
                                            // equality rather than by index, then redraws the
                                            // whole list.
                                            datas.remove(post);
                                            notifyDataSetChanged();
                                        } else {
                                            Toast.makeText(mContext, body.getMsg(), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                        );
            }
        });
        // With a topic, the text becomes a green "#topic" span, three spaces, then the content;
        // for example topic "run" and content "hi" show as "#run   hi" with "#run" colored.
        String topic = datas.get(position).getTopic();
        if (TextUtils.isEmpty(topic)) {
            ((dynamicinfoViewHolder) holder).content.setText(datas.get(position).getContent());
        } else {
            ((dynamicinfoViewHolder) holder).content.setText(
                    Html.fromHtml("<font color=\"#5ec184\">#" + topic + "</font>" + "   " + datas.get(position).getContent())
            );
        }
        ((dynamicinfoViewHolder) holder).agree.setText(datas.get(position).getAgree());
        ((dynamicinfoViewHolder) holder).agree.setChecked(datas.get(position).isAgree());
        ((dynamicinfoViewHolder) holder).agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 is sent for agree; the disagree toggle sends -1 and like sends 0.
                press(datas.get(position).getPostId(), 1);
            }
        });

        ((dynamicinfoViewHolder) holder).disagree.setText(datas.get(position).getDisagree());
        ((dynamicinfoViewHolder) holder).disagree.setChecked(datas.get(position).isDisagree());
        ((dynamicinfoViewHolder) holder).disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                press(datas.get(position).getPostId(), -1);
            }
        });

        ((dynamicinfoViewHolder) holder).evaluate.setText(datas.get(position).getEvaluate());
        ((dynamicinfoViewHolder) holder).evaluate.setOnClickListener(this);
        ((dynamicinfoViewHolder) holder).evaluate.setTag(datas.get(position));

        ((dynamicinfoViewHolder) holder).like.setText(datas.get(position).getLike());
        ((dynamicinfoViewHolder) holder).like.setChecked(datas.get(position).isLike());
        ((dynamicinfoViewHolder) holder).like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                press(datas.get(position).getPostId(), 0);
            }
        });

        // Type 0 shows the grid and replaces the child adapter's list only when the post has
        // pictures; type 1 hides it and falls through to the default break.
        switch (getItemViewType(position)) {
            case 0:
                ((dynamicinfoViewHolder) holder).pics.setVisibility(View.VISIBLE);
                if (datas.get(position).getPics() != null) {
                    ((dynamicinfoViewHolder) holder).mAdapter.setDatas(datas.get(position).getPics());
                }
                break;
            case 1:
                ((dynamicinfoViewHolder) holder).pics.setVisibility(View.GONE);
            default:
                break;
        }


    }

    /**
     * Sends the post id and the type code (1, -1 or 0 from the callers) with the stored token, or
     * an empty string if none is saved. The subscriber ignores every outcome, so the checked state
     * seen is whatever the CheckBox toggled to locally.
     */
    void press(String postId, int type) {


        ApiServiceFactory.getInstance()
                .likePost(
                        SharedPreferencesUtil.getString(mContext, "token", ""),
                        postId,
                        type,
                        new Subscriber<BaseResponse>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(BaseResponse body) {

                            }
                        }
                );
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Created once per inflated row and reused across bindings; each holder owns its own picture
     * adapter, which onBindViewHolder refills.
     */
    class dynamicinfoViewHolder extends RecyclerView.ViewHolder {
        private ImageView ico;
        private TextView name;
        private TextView visible;
        private TextView delete;
        private TextView time;
        private TextView content;
        private CheckBox like;
        private CheckBox agree;
        private CheckBox disagree;
        private TextView evaluate;
        private RecyclerView pics;
        private picsRecyclerViewAdapter mAdapter;

        public dynamicinfoViewHolder(View itemView) {
            super(itemView);
            ico = (ImageView) itemView.findViewById(R.id.iv_dynamicinfo_item_ico);
            name = (TextView) itemView.findViewById(R.id.tv_dynamicinfo_item_name);
            time = (TextView) itemView.findViewById(R.id.tv_dynamicinfo_item_time);
            visible = (TextView) itemView.findViewById(R.id.tv_dynamicinfo_item_visible);
            delete = (TextView) itemView.findViewById(R.id.tv_dynamicinfo_item_delete);
            content = (TextView) itemView.findViewById(R.id.tv_dynamicinfo_item_content);
            pics = (RecyclerView) itemView.findViewById(R.id.dynamicinfo_item_recyclerView);
            agree = (CheckBox) itemView.findViewById(R.id.tv_dynamicinfo_item_agree);
            disagree = (CheckBox) itemView.findViewById(R.id.tv_dynamicinfo_item_disagree);
            evaluate = (TextView) itemView.findViewById(R.id.tv_dynamicinfo_item_evaluate);
            like = (CheckBox) itemView.findViewById(R.id.tv_dynamicinfo_item_like);

            // The inner class reads the outer adapter's context, so the grid inflates its cells
            // with that context.
            mAdapter = new picsRecyclerViewAdapter(mContext);
            // Nested scrolling is turned off so the grid does not scroll on its own inside the
            // outer list; the layout manager lays it out as three columns.
            pics.setNestedScrollingEnabled(false);
            pics.setLayoutManager(new GridLayoutManager(mContext, 3));
            pics.setAdapter(mAdapter);

        }
    }


    /**
     * Shows a list of picture paths or URLs as image cells; tapping one opens PhotoPreview over
     * the whole list.
     */
    public static class picsRecyclerViewAdapter extends RecyclerView.Adapter {

        private Context mContext;
        private ArrayList<String> datas;

        public picsRecyclerViewAdapter(Context context, ArrayList<String> datas) {
            mContext = context;
            this.datas = datas;
        }

        /**
         * Starts with an empty list, so the grid shows nothing until setDatas is called.
         */
        public picsRecyclerViewAdapter(Context context) {
            mContext = context;
            datas = new ArrayList<>();
        }

        /**
         * Stores the given list itself and redraws every cell.
         */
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
            GlideHelper.with(mContext, datas.get(position)).into(((picViewHolder) holder).pic);
            ((picViewHolder) holder).pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the whole list and starts the preview at the tapped index with the
                    // toolbar hidden; mContext must be an Activity, or the cast throws.
                    PhotoPreview.builder()
                            .setPhotos(
                                    datas
                            )
                            .setCurrentItem(position)
                            .setShowToolbar(false)
                            .start((Activity) mContext);
                }
            });
            Log.d("wen", "第" + position + "个数据" + datas.get(position));
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero cells.
            return (null == datas ? 0 : datas.size());
        }

        class picViewHolder extends RecyclerView.ViewHolder {

            private ImageView pic;

            public picViewHolder(View itemView) {
                super(itemView);
                pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            }
        }


    }
}

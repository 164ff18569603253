/*
 * Shows one post with its pictures, author, badge, time, vote and collect counters, and a list of
 * its comments, and lets the user vote, collect, comment, delete their own post and delete
 * comments. setContentView reads the post id from the launching intent. initData then sets up a
 * three-column picture grid and fires the detail and comment requests in parallel. Every request
 * shows the progress dialog in onStart and hides it when it completes or fails, and it fills or
 * changes views only when the response code is "1". Submitting or deleting a comment reloads the
 * whole comment list, which rebuilds both the datas list and the adapter that deletePostComment
 * indexes into.
 */
package com.fenvinex.tutu.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.jsonbean.BaseResponse;
import com.fenvinex.tutu.jsonbean.GetPostCommentsBean;
import com.fenvinex.tutu.jsonbean.GetPostDetailBean;
import com.fenvinex.tutu.mode.DynamicinfoDetailItemBean;
import com.fenvinex.tutu.network.ApiServiceFactory;
import com.fenvinex.tutu.network.GlideHelper;
import com.fenvinex.tutu.ui.adapter.DynamicinfoDetailItemBaseAdapter;
import com.fenvinex.tutu.ui.adapter.DynamicinfoRecyclerViewAdapter;
import com.fenvinex.tutu.ui.base.BaseActivity;
import com.fenvinex.tutu.ui.view.CustomListView;
import com.fenvinex.tutu.utils.DateUtil;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ResponseBody;

import rx.Subscriber;

/**
 * Serves as click handler for the back and submit views and as the comment adapter's delete
 * callback, so both kinds of event land in this activity.
 */
public class DynamicinfoDetailActivity extends BaseActivity implements
        View.OnClickListener, DynamicinfoDetailItemBaseAdapter.onClickDeleteCommentListener {

    /**
     * Fields marked with BindView are filled by ButterKnife from the activity layout, matched by
     * view id.
     */
    @BindView(R.id.iv_dynamicinfo_item_ico)
    ImageView mIvDynamicinfoItemIco;
    @BindView(R.id.tv_dynamicinfo_item_name)
    TextView mTvDynamicinfoItemName;
    @BindView(R.id.dynamicinfo_item_recyclerView)
    RecyclerView mDynamicinfoItemRecyclerView;
    @BindView(R.id.tv_dynamicinfo_item_content)
    TextView mTvDynamicinfoItemContent;
    /**
     * The agree, disagree and collect boxes carry their counts as plain digit text, which likePost
     * parses and rewrites after a successful call.
     */
    @BindView(R.id.tv_dynamicinfo_item_agree)
    CheckBox mTvDynamicinfoItemAgree;
    @BindView(R.id.tv_dynamicinfo_item_disagree)
    CheckBox mTvDynamicinfoItemDisagree;
    @BindView(R.id.tv_dynamicinfo_item_evaluate)
    TextView mTvDynamicinfoItemEvaluate;
    @BindView(R.id.layout_dynamicinfo_item_evaluate)
    LinearLayout layout_dynamicinfo_item_evaluate;
    @BindView(R.id.tv_dynamicinfo_item_like)
    CheckBox mTvDynamicinfoItemLike;
    @BindView(R.id.et_evaluate)
    EditText mEtEvaluate;
    @BindView(R.id.tv_submit_evaluate)
    TextView mTvSubmitEvaluate;
    @BindView(R.id.lv_evaluate)
    CustomListView mLvEvaluate;
    @BindView(R.id.tv_dynamicinfo_item_visible)
    TextView mTvDynamicinfoItemVisible;
    @BindView(R.id.tv_dynamicinfo_item_delete)
    TextView mTvDynamicinfoItemDelete;
    @BindView(R.id.tv_dynamicinfo_item_time)
    TextView mTvDynamicinfoItemTime;
    @BindView(R.id.tv_evaluate_number)
    TextView mTvEvaluateNumber;
    /**
     * Feeds the picture grid; getPostDetail replaces its contents with full image URLs.
     */
    private DynamicinfoRecyclerViewAdapter.picsRecyclerViewAdapter imageAdapter;
    /**
     * One row per comment in the order the server returned them; a load replaces it, and adapter
     * positions index straight into it.
     */
    private ArrayList<DynamicinfoDetailItemBean> datas;
    /**
     * Created anew on every comment load, so anything registered on an older instance is dropped.
     */
    private DynamicinfoDetailItemBaseAdapter mAdapter;
    /**
     * Taken from the intent extra "postId" and sent with every post-level request.
     */
    private String postId;
    /**
     * Stays 0 in this class, so every comment load asks for page 0.
     */
    private int page = 0;


    /**
     * Inflates the layout and captures postId here, before initData needs it for the first
     * requests.
     */
    @Override
    public boolean setContentView() {
        setContentView(R.layout.activity_dynamicinfo_detail);
        postId = getIntent().getStringExtra("postId");

        return true;
    }

    @Override
    public void bindView() {

    }

    @Override
    public void initData() {
        // The grid and its adapter are attached before the requests go out, so the detail response
        // can fill the adapter at once.
        imageAdapter = new DynamicinfoRecyclerViewAdapter.picsRecyclerViewAdapter(activity);
        // Turning off nested scrolling lets the enclosing scroll view move smoothly while the
        // finger is over the grid.
        mDynamicinfoItemRecyclerView.setNestedScrollingEnabled(false);
        mDynamicinfoItemRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        mDynamicinfoItemRecyclerView.setAdapter(imageAdapter);
        getPostDetail(postId);
        GetPostComments();
        // layout_left and the submit text both route to onClick below.
        layout_left.setOnClickListener(this);
        mTvSubmitEvaluate.setOnClickListener(this);
    }

    /**
     * Fetches the post and fills the header views; a response code other than "1" leaves them as
     * laid out.
     */
    public void getPostDetail(String postId) {
        HashMap<String, String> param = new HashMap<>();
        param.put("token", SharedPreferencesUtil.getString(context, "token", ""));
        param.put("postId", postId);
        ApiServiceFactory.getInstance().getPostDetail(param, new Subscriber<GetPostDetailBean>() {
            @Override
            public void onCompleted() {
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog();
            }

            @Override
            public void onNext(final GetPostDetailBean bean) {
                if (bean.getCode().equals("1")) {
                    ArrayList<String> pics = new ArrayList<>();
                    if (bean.getData().getPics() != null) {
                        for (int i = 0; i < bean.getData().getPics().size(); i++) {
                            // The server sends relative paths, so each is prefixed with the media
                            // host before it reaches the grid.
                            String pic = "http://media-bucket.example/" + bean.getData().getPics().get(i).getUrl();
                            pics.add(pic);
                        }
                    }
                    imageAdapter.setDatas(pics);
                    // Falls back to the default head icon when the avatar URL fails to load.
                    GlideHelper.with(context, "http://media-bucket.example/" + bean.getData().getUserHead(), 0).error(R.drawable.ic_head).into(mIvDynamicinfoItemIco);
                    mTvDynamicinfoItemName.setText(bean.getData().getUserName());
                    // Starts from level one, so a rank outside 1..5 such as 0 or 7 still shows the
                    // level-one badge.
                    Drawable level = context.getResources().getDrawable(R.drawable.level_one);
                    switch (bean.getData().getUserRank()) {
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
                    // Puts the rank badge to the right of the user name.
                    mTvDynamicinfoItemName.setCompoundDrawablesWithIntrinsicBounds(null, null, level, null);
                    mTvDynamicinfoItemTime.setText(DateUtil.getDateTimeFromMillis(bean.getData().getCreateTime()));
                    mTvDynamicinfoItemVisible.setVisibility(bean.getData().getIsFriend() == 1 ? View.VISIBLE : View.GONE);
                    // The inline delete text stays hidden here; deletion goes through the
                    // top-right popup instead.
                    mTvDynamicinfoItemDelete.setVisibility(View.GONE);
                    String topic = bean.getData().getTopic();
                    if (TextUtils.isEmpty(topic)) {
                        mTvDynamicinfoItemContent.setText(bean.getData().getPostContent());
                    } else {
                        // A topic is shown in green with a leading "#", then three spaces, then
                        // the content; for example, topic "run" gives "#run   " followed by the
                        // post text.
                        mTvDynamicinfoItemContent.setText(Html.fromHtml("<font color=\"#5ec184\">#" + topic + "</font>   " + bean.getData().getPostContent()));
                    }

                    // Written as plain digits because likePost later parses this text with
                    // Integer.parseInt.
                    mTvDynamicinfoItemAgree.setText("" + bean.getData().getZanNum());
                    mTvDynamicinfoItemAgree.setChecked(bean.getData().getIsZan() == 1 ? true : false);
                    // A CheckBox flips its checked state before the click listener runs, so
                    // likePost sees the state the user just chose.
                    mTvDynamicinfoItemAgree.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            likePost(bean.getData().getPostId(), 1);
                        }
                    });
                    mTvDynamicinfoItemDisagree.setText("" + bean.getData().getCaiNum());
                    mTvDynamicinfoItemDisagree.setChecked(bean.getData().getIsCai() == 1 ? true : false);
                    mTvDynamicinfoItemDisagree.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            likePost(bean.getData().getPostId(), -1);
                        }
                    });

                    layout_dynamicinfo_item_evaluate.setVisibility(View.GONE);

                    mTvDynamicinfoItemLike.setText("" + bean.getData().getColNum());
                    mTvDynamicinfoItemLike.setChecked(bean.getData().getIsCol() == 1 ? true : false);
                    mTvDynamicinfoItemLike.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Type 0 is the collect action; 1 and -1 above are agree and disagree.
                            likePost(bean.getData().getPostId(), 0);
                        }
                    });

                    // Only the author gets the more icon and the menu that holds post deletion.
                    if (bean.getData().getIsSelf() == 1) {
                        image_right.setImageResource(R.drawable.goods_details_more);
                        layout_right.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A fresh popup is built on every tap of the top-right area.
                                PopupWindow popupWindow = new PopupWindow(DynamicinfoDetailActivity.this);
                                popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
                                popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
                                View view = LayoutInflater.from(context).inflate(R.layout.layout_dynamicinfo_detail_delete_dialog, null);
                                view.findViewById(R.id.ll_dynamicinfo_delete).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        deletePost(bean.getData().getPostId());
                                    }
                                });
                                popupWindow.setContentView(view);
                                // A background drawable is what lets the outside-touch setting
                                // dismiss the popup on older Android versions.
                                popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                popupWindow.setOutsideTouchable(true);
                                popupWindow.setFocusable(true);
                                // Anchored under the more icon and shifted 25 pixels down.
                                popupWindow.showAsDropDown(image_right, 0, 25);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Loads one page of comments and rebuilds datas and the list adapter from scratch.
     */
    private void GetPostComments() {
        HashMap<String, String> param = new HashMap<>();
        param.put("token", SharedPreferencesUtil.getString(context, "token", ""));
        param.put("postId", postId);
        param.put("page", "" + page);
        ApiServiceFactory.getInstance().getPostComments(param, new Subscriber<GetPostCommentsBean>() {
            @Override
            public void onCompleted() {
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog();
            }

            @Override
            public void onNext(GetPostCommentsBean body) {
                if (body.getCode().equals("1")) {
                    mLvEvaluate.setVisibility(View.VISIBLE);
                    // The count shown is the size of this response's list, not a server total.
                    mTvEvaluateNumber.setText("评论 (" + body.getData().getList().size() + ")");
                    datas = new ArrayList<>();
                    for (int i = 0; i < body.getData().getList().size(); i++) {
                        // Minutes elapsed since the comment was created, using integer division.
                        long timeTemp = ((System.currentTimeMillis() - body.getData().getList().get(i).getCreateTime()) / 1000) / 60;
                        String pushTime = "";
                        // The checks run in sequence and a later one overwrites an earlier one: 30
                        // minutes gives the minute form "30", 150 minutes gives the hour form "2",
                        // and 3000 minutes (50 hours) gives the day form "2". A creation time
                        // ahead of the device clock gives a negative minute count in the minute
                        // form.
                        if (timeTemp < 60) {
                            pushTime = (int) timeTemp + "分钟前";
                        }
                        if (((int) (timeTemp / 60) > 0) && ((int) (timeTemp / 60) < 24)) {
                            pushTime = (int) (timeTemp / 60) + "小时前";
                        }
                        if ((int) ((timeTemp / 60) / 24) > 0) {
                            pushTime = (int) ((timeTemp / 60) / 24) + "天前";
                        }
                        // The comment's isSelf flag is passed on as a boolean, true only when it
                        // equals 1.
                        DynamicinfoDetailItemBean bean = new DynamicinfoDetailItemBean(
                                body.getData().getList().get(i).getId(),
                                body.getData().getList().get(i).getUserHead(),
                                body.getData().getList().get(i).getUserName(),
                                pushTime, body.getData().getList().get(i).getIsSelf() == 1, body.getData().getList().get(i).getContent());
                        datas.add(bean);
                    }
                    mAdapter = new DynamicinfoDetailItemBaseAdapter(DynamicinfoDetailActivity.this, datas);
                    // The new adapter reports delete taps back to clickDeleteComment on this
                    // activity.
                    mAdapter.setDeleteCommentListener(DynamicinfoDetailActivity.this);
                    mLvEvaluate.setAdapter(mAdapter);
                } else {
                    // On a non-"1" code only the header resets to zero; rows from an earlier load
                    // stay in the list.
                    mTvEvaluateNumber.setText("评论 (0)");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_left:
                finish();
                break;
            case R.id.tv_submit_evaluate:
                // Sends the input text exactly as typed, with no empty-text check.
                ApiServiceFactory.getInstance().commentPost(SharedPreferencesUtil.getString(context, "token", ""), postId, mEtEvaluate.getText().toString(), new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        dismissProgressDialog();
                        // The comment list reloads only on completion; under RxJava's contract
                        // onCompleted does not follow onError, so a failed submit keeps the old
                        // list.
                        GetPostComments();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgressDialog();
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        // Clears the input as soon as any body arrives, without reading what the
                        // server answered.
                        mEtEvaluate.setText("");
                    }
                });
                break;
        }
    }

    /*
    delete
     */
    public void deletePost(String postId) {
        ApiServiceFactory.getInstance().deletePost(SharedPreferencesUtil.getString(context, "token", ""), postId, new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog();
            }

            @Override
            public void onNext(BaseResponse body) {
                if (body.getCode().equals("1")) {
                    showToast("删除成功");
                    finish();
                } else {
                    showToast(body.getMsg());
                }
            }
        });
    }


    /*
    点赞操作
     */
    public void likePost(String postId, final int type) {
        ApiServiceFactory.getInstance().likePost(SharedPreferencesUtil.getString(context, "token", ""), postId, type, new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                // Nothing changed on the server, so the tapped box goes back and the user is told.
                showToast("操作失败");
                // Any type other than 1 or -1 maps to the collect box.
                CheckBox box = type == 1 ? mTvDynamicinfoItemAgree : type == -1 ? mTvDynamicinfoItemDisagree : mTvDynamicinfoItemLike;
                box.setChecked(!box.isChecked());
            }

            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog();
            }

            @Override
            public void onNext(BaseResponse body) {
                // On success the count moves by one in the direction of the box's new state; for
                // example, "12" with the box now checked becomes "13", and unchecked becomes "11".
                if (body.getCode().equals("1")) {
                    switch (type) {
                        case 1:
                            if (mTvDynamicinfoItemAgree.isChecked())
                                mTvDynamicinfoItemAgree.setText("" + (Integer.parseInt(mTvDynamicinfoItemAgree.getText().toString()) + 1));
                            else
                                mTvDynamicinfoItemAgree.setText("" + (Integer.parseInt(mTvDynamicinfoItemAgree.getText().toString()) - 1));
                            break;
                        case -1:
                            if (mTvDynamicinfoItemDisagree.isChecked())
                                mTvDynamicinfoItemDisagree.setText("" + (Integer.parseInt(mTvDynamicinfoItemDisagree.getText().toString()) + 1));
                            else
                                mTvDynamicinfoItemDisagree.setText("" + (Integer.parseInt(mTvDynamicinfoItemDisagree.getText().toString()) - 1));
                            break;
                        case 0:
                            if (mTvDynamicinfoItemLike.isChecked())
                                mTvDynamicinfoItemLike.setText("" + (Integer.parseInt(mTvDynamicinfoItemLike.getText().toString()) + 1));
                            else
                                mTvDynamicinfoItemLike.setText("" + (Integer.parseInt(mTvDynamicinfoItemLike.getText().toString()) - 1));
                            break;
                    }
                } else {
                    showToast(body.getMsg());
                    // On a rejected call the box is flipped back to undo the tap, so it matches
                    // the unchanged count.
                    CheckBox box = type == 1 ? mTvDynamicinfoItemAgree : type == -1 ? mTvDynamicinfoItemDisagree : mTvDynamicinfoItemLike;
                    box.setChecked(!box.isChecked());
                }
            }
        });
    }

    /**
     * position comes from the comment adapter and indexes datas, so it must refer to the currently
     * loaded list.
     */
    public void deletePostComment(final int position) {
        HashMap<String, String> param = new HashMap<>();
        param.put("token", SharedPreferencesUtil.getString(context, "token", ""));
        param.put("id", datas.get(position).getId());
        ApiServiceFactory.getInstance().deletePostComment(param, new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {
                dismissProgressDialog();
                GetPostComments();
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog();
            }

            @Override
            public void onNext(BaseResponse response) {
                if (response.getCode().equals("1")) {
                    // The row is removed locally for immediate feedback; onCompleted then reloads
                    // the full list from the server anyway.
                    datas.remove(position);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Adapter callback for a comment's delete tap; it forwards the row position unchanged.
     */
    @Override
    public void clickDeleteComment(int position) {
        deletePostComment(position);
    }
}

/*
 * Shows one user's profile screen, with a header filled from the profile request and a paged list
 * of that user's posts below it. initData wires the listeners and starts both requests. The post
 * list's fields page, count and isLoadMore are shared by the first load, pull-to-refresh and
 * scroll-to-bottom paging, and are updated inside the getPostList callbacks. Once the header image
 * has been measured, scrolling the outer scroll view fades in the title bar. Taps on a post row
 * come back through click, and every request here shows and hides the same single progress dialog.
 */
package com.fenvinex.tutu.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.fenvinex.tutu.MyApplication;
import com.fenvinex.tutu.R;
import com.fenvinex.tutu.chat.LoginSampleHelper;
import com.fenvinex.tutu.jsonbean.BaseResponse;
import com.fenvinex.tutu.jsonbean.GetPostListBean;
import com.fenvinex.tutu.jsonbean.UserInfomationBean;
import com.fenvinex.tutu.network.ApiServiceFactory;
import com.fenvinex.tutu.network.GlideHelper;
import com.fenvinex.tutu.ui.adapter.TopicDetailsListViewBaseAdapter;
import com.fenvinex.tutu.ui.base.BaseActivity;
import com.fenvinex.tutu.ui.view.CustomProgressDialog;
import com.fenvinex.tutu.ui.view.GradationScrollView;
import com.fenvinex.tutu.utils.FastBlur;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;
import com.fenvinex.tutu.utils.Utility;

import java.util.HashMap;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 用户资料界面
 */
public class UserInfomationActivity extends BaseActivity implements View.OnClickListener, TopicDetailsListViewBaseAdapter.DynamicinfoClickListener, GradationScrollView.ScrollViewListener {
    public String TAG = this.getClass().toString();
    public CustomProgressDialog progressDialog;
    @BindView(R.id.iv_left)
    ImageView mIvLeft;
    @BindView(R.id.tv_username)
    TextView mTvUsername;
    @BindView(R.id.tv_guanzhu)
    TextView mTvGuanzhu;
    @BindView(R.id.iv_my_ico_bg)
    ImageView mIvMyIcoBg;
    @BindView(R.id.iv_my_ico)
    ImageView mIvMyIco;
    @BindView(R.id.tv_my_name)
    TextView mTvMyName;
    @BindView(R.id.tv_my_location)
    TextView mTvMyLocation;
    @BindView(R.id.iv_my_gender)
    ImageView mIvMyGender;
    @BindView(R.id.tv_my_age)
    TextView mTvMyAge;
    @BindView(R.id.tv_dongtai_number)
    TextView mTvDongtaiNumber;
    @BindView(R.id.tv_fans_number)
    TextView mTvFansNumber;
    @BindView(R.id.tv_guanzhu_number)
    TextView mTvGuanzhuNumber;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.lv_user_infomation)
    ListView lvUserInfomation;
    @BindView(R.id.scrollview_userinfo)
    GradationScrollView mScrollviewUserinfo;
    @BindView(R.id.layout_bottom)
    LinearLayout layout_bottom;
    @BindView(R.id.tv_liaotian)
    TextView mTvLiaotian;
    /**
     * Level badge picked from the profile's rank; it is used beside the name in the header and
     * again in the title bar once the header has scrolled out of view.
     */
    Drawable rank;
    /**
     * Measured height of the blurred header background in pixels; it is the scroll distance over
     * which the title bar fades from transparent to opaque.
     */
    private int height;
    /**
     * Id of the user being shown, read from the "userId" extra; the profile, follow, chat and
     * post-list requests all use it.
     */
    private String userId;
    private TopicDetailsListViewBaseAdapter dynamicinfoAdapter;
    /**
     * Last page number reported by the server; the scroll listener loads another page only while
     * page is below it.
     */
    private int count;
    /**
     * 1-based page of posts last requested or loaded; refresh resets it to 1, the scroll listener
     * raises it, and each successful response overwrites it with the page the server returns.
     */
    private int page = 1;
    /**
     * True while a post-list request is running, from onStart until onCompleted or onError, so
     * getPostList does not start a second request meanwhile.
     */
    private boolean isLoadMore;
    /**
     * One toast is reused, so a new message replaces the text on screen instead of queuing behind
     * the old one.
     */
    public Toast mToast;
    private long preTime;


    /**
     * Makes the status bar see-through before the layout is set, so the header image can draw
     * behind it, and reads the target user id from the launching intent.
     */
    @Override
    public boolean setContentView() {
        // KitKat supports only the translucent flag; Lollipop and later also get a fully
        // transparent status bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//判断当前的系统
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_user_infomation);
        userId = getIntent().getStringExtra("userId");
        return true;
    }

    @Override
    public void bindView() {

    }

    /**
     * Registers click, scroll and refresh listeners, starts the profile and first post-list
     * requests, and defers the title-bar fade until the header has a measured height.
     */
    @Override
    public void initData() {
        mIvLeft.setOnClickListener(this);
        mTvGuanzhu.setOnClickListener(this);
        mTvLiaotian.setOnClickListener(this);
        getInfomation();
        lvUserInfomation.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //屏幕停住且已滑到最后一项时，加载下一页
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        // For example, with count 3 and page 3 the bottom is reached but nothing
                        // is loaded, because no page 4 exists.
                        if (page < count) {
                            page++;
                            getPostList();
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always reloads from the first page, which onNext then uses to
                // replace the list instead of appending to it.
                page = 1;
                getPostList();
            }

        });
        // The adapter reports avatar, delete and other taps on a row back to this activity through
        // click.
        dynamicinfoAdapter = new TopicDetailsListViewBaseAdapter(this);
        dynamicinfoAdapter.setListener(this);
        getPostList();
        lvUserInfomation.setAdapter(dynamicinfoAdapter);
        lvUserInfomation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        // The header height is zero until layout has run, so it is read in a global layout
        // callback and the listener removes itself after the first pass.
        ViewTreeObserver vto = mIvMyIcoBg.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mRlTitle.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                height = mIvMyIcoBg.getHeight();
                // The scroll listener is attached only after height is set, so onScrollChanged
                // never runs with the initial zero.
                mScrollviewUserinfo.setScrollViewListener(UserInfomationActivity.this);

            }
        });
    }

    /**
     * Loads the profile with the stored token and fills the header. It runs once from initData and
     * again after each follow tap, so every field is set on each success, including the follow
     * label in both of its states.
     */
    void getInfomation() {
        ApiServiceFactory.getInstance().getForumUserDateil(
                SharedPreferencesUtil.getString(UserInfomationActivity.this, "token", ""),
                userId,
                new Subscriber<UserInfomationBean>() {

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
                    public void onNext(UserInfomationBean body) {
                        // Only code "1" updates the screen; any other code leaves the header as it
                        // was, with no message.
                        if (body.getCode().equals("1")) {

                            // The avatar is loaded a second time here just to build the blurred
                            // background. The ready drawable is turned into a bitmap and blurred
                            // with radius 15.
                            Glide.with(getApplicationContext()).load("http://oss.example/" + body.getData().getUserHead()).into(new SimpleTarget<GlideDrawable>() {
                                @Override
                                public void onResourceReady(final GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                    // The blur runs on an io thread and the result is set on the
                                    // main thread. A blur error is dropped silently, which leaves
                                    // the background unchanged.
                                    Observable.create(new Observable.OnSubscribe<Bitmap>() {
                                        @Override
                                        public void call(Subscriber<? super Bitmap> subscriber) {
                                            subscriber.onNext(FastBlur.doBlur(drawableToBitmap(resource), 15, true));
                                            subscriber.onCompleted();
                                        }
                                    }).subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Observer<Bitmap>() {
                                                @Override
                                                public void onNext(Bitmap bitmap) {
                                                    mIvMyIcoBg.setImageBitmap(bitmap);
                                                }

                                                @Override
                                                public void onCompleted() {
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                }
                                            });

                                }
                            });

                            // The same image path fills the round avatar, with ic_head shown if
                            // loading fails.
                            GlideHelper.with(getApplicationContext(), "http://oss.example/" + body.getData().getUserHead(), 0)
                                    .error(R.drawable.ic_head)
                                    .into(mIvMyIco);
                            // A value of 1 means the profile belongs to the viewer, so the bottom
                            // bar holding the chat button is hidden.
                            if (body.getData().getIsSelf()==1){
                                layout_bottom.setVisibility(View.GONE);
                            }
                            // A value of 1 shows the followed label in the medium text colour; any
                            // other value shows the follow prompt in the highlight colour.
                            if (body.getData().getIsCon()==1){
                                mTvGuanzhu.setText("已关注");
                                mTvGuanzhu.setTextColor(getResources().getColor(R.color.textColor_medium));
                            }else {
                                mTvGuanzhu.setText("✚ 关注");
                                mTvGuanzhu.setTextColor(getResources().getColor(R.color.textColor_chooseTopic));
                            }
                            // Appending "" turns each value into a String, so setText shows it as
                            // text instead of reading a number as a resource id.
                            mTvFansNumber.setText(body.getData().getConedNum() + "");
                            mTvGuanzhuNumber.setText(body.getData().getConNum() + "");
                            mTvDongtaiNumber.setText(body.getData().getPostNum() + "");
                            mTvMyAge.setText(body.getData().getAge() + "岁");
                            // Only the exact value "男" (male) gives the male icon; every other
                            // value, empty included, gets the female icon.
                            if (body.getData().getSex().equals("男")) {
                                mIvMyGender.setImageResource(R.mipmap.gender_male);
                            } else {
                                mIvMyGender.setImageResource(R.mipmap.gender_female);
                            }
                            mTvUsername.setText(body.getData().getUserName() + "");
                            mTvMyName.setText(body.getData().getUserName() + "");
                            // Ranks outside 1 to 5 show level_one, as the post rows do.
                            switch (body.getData().getRank()) {
                                case 1:
                                    rank = getResources().getDrawable(R.drawable.level_one);

                                    break;
                                case 2:
                                    rank = getResources().getDrawable(R.drawable.level_two);

                                    break;
                                case 3:
                                    rank = getResources().getDrawable(R.drawable.level_three);

                                    break;
                                case 4:
                                    rank = getResources().getDrawable(R.drawable.level_four);

                                    break;
                                case 5:
                                    rank = getResources().getDrawable(R.drawable.level_five);

                                    break;
                                default:
                                    rank = getResources().getDrawable(R.drawable.level_one);
                                    break;
                            }
                            // setCompoundDrawables draws the drawable at its own bounds, so the
                            // bounds are set to its minimum size first; without them the badge
                            // would have zero size.
                            rank.setBounds(0, 0, rank.getMinimumWidth(), rank.getMinimumHeight());
                            mTvMyName.setCompoundDrawables(null, null, rank, null);
                            mTvMyLocation.setText(body.getData().getRecProv() + "");
                        }
                    }
                });
    }

    /**
     * Handles the back arrow, the follow button and the chat button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_guanzhu:
            // The label is not flipped here. Any response triggers getInfomation, so the button
            // and fan count show the server's state after the request.
            ApiServiceFactory.getInstance().UserConcerned(
                    SharedPreferencesUtil.getString(UserInfomationActivity.this, "token", ""),
                    userId ,
                    new Subscriber<BaseResponse>() {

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
                           getInfomation();
                        }
                    });
                break;
            case R.id.tv_liaotian:
                // Opens the chat screen with the shown user, built from the shared chat helper and
                // its app key.
                Intent intent=LoginSampleHelper.getInstance().getIMKit().getChattingActivityIntent(userId,LoginSampleHelper.APP_KEY);
                startActivity(intent);
                break;
        }

    }


    private Bitmap blur(Bitmap bkg, View view) {
        long startMs = System.currentTimeMillis();
        float scaleFactor = 8;
        float radius = 18;

        Bitmap overlay = Bitmap.createBitmap((int) (view.getMeasuredWidth() / scaleFactor), (int) (view.getMeasuredHeight() / scaleFactor), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        canvas.translate(-view.getLeft() / scaleFactor, -view.getTop() / scaleFactor);
        canvas.scale(1 / scaleFactor, 1 / scaleFactor);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bkg, 0, 0, paint);

        overlay = FastBlur.doBlur(overlay, (int) radius, true);
        Log.d("wen", (System.currentTimeMillis() - startMs) + "ms");
        return overlay;
    }

    /**
     * Draws a drawable into a new bitmap at its intrinsic size. The drawable needs a positive
     * intrinsic width and height, since Bitmap.createBitmap rejects sizes of zero or less.
     */
    public Bitmap drawableToBitmap(Drawable drawable) {
        // 取 drawable 的长宽
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        // 取 drawable 的颜色格式
        System.out.println("Drawable转Bitmap");
        // Opaque drawables use RGB_565 at 2 bytes per pixel and all others use ARGB_8888 at 4
        // bytes. For example, a 100×100 opaque image takes 20,000 bytes instead of 40,000.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        // 建立对应 bitmap
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);
        // 建立对应 bitmap 的画布
        Canvas canvas = new Canvas(bitmap);
        // Without bounds a drawable has zero size, so draw would put nothing on the canvas.
        drawable.setBounds(0, 0, w, h);
        // 把 drawable 内容画到画布中
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 获取帖子列表
     */
    public void getPostList() {
        // Calls made while a request is running return without doing anything, so the page they
        // set beforehand is not fetched by this call.
        if (!isLoadMore) {
            HashMap<String, String> param = new HashMap<>();
            // The request asks for posts by lookUserId, with isFriend fixed at "0" and the page
            // sent as a decimal string.
            param.put("token", SharedPreferencesUtil.getString(getApplicationContext(), "token", ""));
            param.put("lookUserId", userId);
            param.put("isFriend", "0");
            param.put("page", page + "");
            ApiServiceFactory.getInstance().getPostList(param, new Subscriber<GetPostListBean>() {

                @Override
                public void onCompleted() {
                    dismissProgressDialog();
                    Utility.setListViewHeightBasedOnChildren(lvUserInfomation);
                    isLoadMore = false;
                    // The refresh spinner is stopped only when the first page was loaded, which is
                    // the case for both the first load and pull-to-refresh.
                    if (page == 1) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    dismissProgressDialog();
                    isLoadMore = false;
                    if (page == 1) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    // A failed next page is asked for again on the next scroll to the bottom.
                    if (page > 1) {
                        page--;
                    }
                }

                @Override
                public void onStart() {
                    super.onStart();
                    showProgressDialog();
                    // The flag is set in onStart, so it is already true while the request is in
                    // flight.
                    isLoadMore = true;
                }

                @Override
                public void onNext(GetPostListBean bean) {
                    if (bean.getCode().equals("1") && bean.getData() != null) {
                        // count and page are taken from the server, so the next scroll check
                        // compares against what the server reports, not against the local counter.
                        count = bean.getData().getCount();
                        page = bean.getData().getPage();
                        // Page 1 replaces the adapter's list; any later page is appended after the
                        // posts already shown.
                        if (page == 1) {
                            dynamicinfoAdapter.setDynamicinfoDatas(bean.getData().getList());
                        } else {
                            dynamicinfoAdapter.addDynamicinfoDatas(bean.getData().getList());
                        }
                    }
                }
            });
        }
    }

    /**
     * 删除帖子
     *
     * @param postId 帖子id
     * @param bean   帖子
     */
    public void deletePost(String postId, final GetPostListBean.DataBean.ListBean bean) {
        // Deletes one post on the server and, on code "1", removes that same bean from the
        // adapter's list; otherwise it shows the server's message.
        ApiServiceFactory.getInstance().deletePost(
                SharedPreferencesUtil.getString(this, "token", ""), postId,
                new Subscriber<BaseResponse>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgressDialog();
                    }

                    @Override
                    public void onCompleted() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onNext(BaseResponse responseBody) {
                        if (responseBody.getCode().equals("1")) {
                            // Removal from the adapter's list goes through the list's equality
                            // check, and the list view only redraws after notifyDataSetChanged.
                            dynamicinfoAdapter.getDynamicinfoDatas().remove(bean);
                            dynamicinfoAdapter.notifyDataSetChanged();
                            // Sets the application-wide personalRefresh flag after a successful
                            // delete.
                            MyApplication.personalRefresh=true;
                        } else {
                            showToast(responseBody.getMsg());
                        }
                    }
                });
    }

    /**
     * Routes a tap on a post row by the id of the tapped view; any view other than the avatar or
     * delete button opens the post's detail screen.
     */
    @Override
    public void click(View view, GetPostListBean.DataBean.ListBean bean) {
        switch (view.getId()) {
            case R.id.iv_dynamicinfo_item_ico:
                // Tapping the author's avatar opens another instance of this screen for that
                // author's id.
                Intent intent = new Intent(UserInfomationActivity.this, UserInfomationActivity.class);
                intent.putExtra("userId",bean.getUserId());
                startActivity(intent);
                break;
            case R.id.tv_dynamicinfo_item_delete:
                deletePost(bean.getPostId(), bean);
                break;
            default:
                Intent intent1 = new Intent(UserInfomationActivity.this, DynamicinfoDetailActivity.class);
                intent1.putExtra("postId", bean.getPostId());
                intent1.putExtras(intent1);
                startActivity(intent1);
                break;
        }
    }

    /**
     * Fades the title bar in over the first height pixels of scroll, and shows the rank badge
     * beside the title name only once the header is fully scrolled past.
     */
    @Override
    public void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy) {
        // The badge is cleared on every scroll event and put back only in the last branch.
        mTvUsername.setCompoundDrawables(null, null, null, null);
        if (y <= 0) {
            mRlTitle.setBackgroundColor(Color.argb(0, 255, 255, 255));
        } else if (y > 0 && y <= height) {
            // For example, with height 300 and y 150, scale is 0.5 and alpha is 127.5, so the bar
            // is half-opaque white and the name is grey 51,51,51 at alpha 127. If height is zero,
            // any positive y skips this branch, so no division by zero happens.
            float scale = (float) y / height;
            float alpha = (255 * scale);
            mTvUsername.setTextColor(Color.argb((int) alpha, 51, 51, 51));
            mRlTitle.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
        } else {
            // Past the header, the bar stays fully opaque white whatever the scroll distance.
            mRlTitle.setBackgroundColor(Color.argb(255, 255, 255, 255));
            mTvUsername.setCompoundDrawables(null, null, rank, null);
        }
    }

    /**
     * Null or empty text is ignored, so calls with no server message show nothing.
     */
    @Override
    public void showToast(String text) {
        if (!TextUtils.isEmpty(text)) {
            if (mToast == null) {
                mToast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT);
            } else {
                mToast.setText(text);
            }
            mToast.show();
        }
    }

    /**
     * 显示进度条
     */
    @Override
    public void showProgressDialog() {
        // The dialog is not shown once the activity is destroyed, so network callbacks that arrive
        // late do not open it on a dead screen.
        if (!isDestroyed()) {
            // One dialog is created lazily and reused by every request here.
            if (progressDialog == null) {
                progressDialog = new CustomProgressDialog(this, R.style.Custom_Progress);
            }
            progressDialog.show();
        }
    }

    /**
     * 隐藏进度条
     */
    @Override
    public void dismissProgressDialog() {
        // Because the dialog is shared, whichever request finishes first hides it, even if others
        // are still running.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }
}

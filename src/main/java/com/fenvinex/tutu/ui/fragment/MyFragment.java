/*
 * Shows the signed-in user's profile page. It fetches the user's details over the network and
 * fills in the avatar, a blurred copy of the avatar as the header background, name, rank badge,
 * gender, age, province and the three count figures. Taps on its rows open other screens. The
 * profile is loaded from initData, from onResume when the application-wide personalRefresh flag is
 * set, and whenever the visibility hint turns true. The share row opens a dialog whose five
 * entries call ThirdUtil share methods, and onActivityResult hands returning results to the
 * Tencent SDK and the ThirdUtil SSO handler so those flows can complete.
 */
package com.fenvinex.tutu.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.fenvinex.tutu.MyApplication;
import com.fenvinex.tutu.R;
import com.fenvinex.tutu.chat.LoginSampleHelper;
import com.fenvinex.tutu.jsonbean.UserInfomationBean;
import com.fenvinex.tutu.mode.ShareItemBean;
import com.fenvinex.tutu.network.ApiServiceFactory;
import com.fenvinex.tutu.network.GlideHelper;
import com.fenvinex.tutu.third.ThirdUtil;
import com.fenvinex.tutu.ui.activity.ChooseAddressActivity;
import com.fenvinex.tutu.ui.activity.FootprintActivity;
import com.fenvinex.tutu.ui.activity.MyAllBillsActivity;
import com.fenvinex.tutu.ui.activity.MyAllBillsCustomerServiceActivity;
import com.fenvinex.tutu.ui.activity.MyCollectActivity;
import com.fenvinex.tutu.ui.activity.MyInfomationActivity;
import com.fenvinex.tutu.ui.activity.MyScoreActivity;
import com.fenvinex.tutu.ui.activity.MyTaskActivity;
import com.fenvinex.tutu.ui.activity.SettingActivity;
import com.fenvinex.tutu.ui.activity.UserConcernedFensActivity;
import com.fenvinex.tutu.ui.activity.UserInfomationActivity;
import com.fenvinex.tutu.ui.base.BaseFragment;
import com.fenvinex.tutu.ui.view.ShareDialog;
import com.fenvinex.tutu.utils.FastBlur;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * activity, context, showProgressDialog, dismissProgressDialog and the startActivity(Class)
 * overload used below are inherited, not declared here.
 */
public class MyFragment extends BaseFragment implements View.OnClickListener {
    /**
     * ButterKnife fills these views after inflation, which is why none of the bound fields can be
     * private.
     */
    @BindView(R.id.tv_my_infomation)
    TextView mTvMyInfo;
    @BindView(R.id.iv_my_ico)
    ImageView mIvMyIco;
    @BindView(R.id.tv_my_name)
    TextView mTvMyName;
    @BindView(R.id.tv_my_collect)
    TextView mTvMyCollect;
    @BindView(R.id.tv_my_all_bill)
    TextView mTvMyAllBill;
    @BindView(R.id.tv_my_goods_pay)
    TextView mTvMyGoodsPay;
    @BindView(R.id.tv_my_goods_delivery)
    TextView mTvMyGoodsDelivery;
    @BindView(R.id.tv_my_goods_harvest)
    TextView mTvMyGoodsHarvest;
    @BindView(R.id.tv_my_goods_evaluate)
    TextView mTvMyGoodsEvaluate;
    @BindView(R.id.tv_my_customer_service)
    TextView mTvMyCustomerService;
    @BindView(R.id.tv_my_setting)
    TextView mTvMySetting;
    @BindView(R.id.tv_my_task)
    TextView mTvMyTask;
    @BindView(R.id.tv_my_msg)
    TextView mTvMyMsg;
    @BindView(R.id.tv_my_score)
    TextView mTvMyScore;
    @BindView(R.id.tv_my_rec_loc)
    TextView mTvMyRecLoc;
    /**
     * Receives the blurred avatar bitmap produced off the main thread in getInfomation.
     */
    @BindView(R.id.iv_my_ico_bg)
    ImageView mIvMyIcoBg;
    /**
     * The fans, followed and post rows are clickable containers, each routed through
     * onViewClicked.
     */
    @BindView(R.id.ll_fans)
    LinearLayout mLlFans;
    @BindView(R.id.ll_coned)
    LinearLayout mLlConed;
    @BindView(R.id.ll_post)
    LinearLayout mLlPost;
    @BindView(R.id.iv_my_gender)
    ImageView mIvMyGender;
    @BindView(R.id.tv_my_age)
    TextView mTvMyAge;
    @BindView(R.id.tv_my_location)
    TextView mTvMyLocation;
    @BindView(R.id.tv_my_fans_number)
    TextView mTvMyFansNumber;
    @BindView(R.id.tv_my_guanzhu_number)
    TextView mTvMyGuanzhuNumber;
    @BindView(R.id.tv_my_dongtai_number)
    TextView mTvMyDongtaiNumber;
    /**
     * String copies of the last loaded profile values. They stay null until a response with code
     * "1" arrives, so the score row passes a null pic if tapped before that.
     */
    private String gender,age,recProv,name,pic,fansNumber,guanzhuNumber,dongtaiNumber;
    /**
     * Serves both the share entries and the login callbacks in onActivityResult. It is created
     * during view creation so it exists before any click or result arrives.
     */
    private ThirdUtil loginUtil;
    /**
     * Created once per view creation and handed to the Weibo share entry.
     */
    private WbShareHandler shareHandler;

    @Override
    protected View setContentView(LayoutInflater inflater) {
        // Inflating with a null parent means the root's own layout_* attributes are not applied.
        View rootView = inflater.inflate(R.layout.activity_my, null);
        loginUtil = new ThirdUtil(activity, context);
        shareHandler = new WbShareHandler(activity);
        // Registration runs here, before the handler can reach a share call.
        shareHandler.registerApp();
        return rootView;
    }

    @Override
    public void bindView(View view) {

    }

    @Override
    public void initData() {
        // Initial data for this screen is just the profile request.
        getInfomation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Consumes a global flag: reload once, then reset it so later resumes skip the request
        // until the flag is set true again.
        if (MyApplication.personalRefresh) {
            initData();
            MyApplication.personalRefresh = false;
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Adding a new clickable row needs both its ID in this list and a case in the switch.
     */
    @OnClick({R.id.tv_my_all_bill, R.id.tv_my_goods_pay, R.id.tv_my_goods_delivery,
            R.id.tv_my_goods_harvest, R.id.tv_my_goods_evaluate, R.id.tv_my_customer_service,
            R.id.tv_my_setting, R.id.tv_my_task, R.id.tv_my_infomation, R.id.tv_share,
            R.id.tv_my_score, R.id.tv_my_collect, R.id.tv_my_msg, R.id.tv_my_footprint,
            R.id.tv_my_rec_loc, R.id.ll_fans, R.id.ll_coned, R.id.ll_post
    })
    public void onViewClicked(View view) {
        // Built up front but used only by the five order rows, which differ only in the type extra
        // (0 for all bills through 4 for evaluate).
        Intent intent = new Intent(getActivity(), MyAllBillsActivity.class);
        switch (view.getId()) {
            // The same target screen serves both lists; isCon 0 is sent from the fans row and 1
            // from the followed row.
            case R.id.ll_fans:
                Intent fansIntent = new Intent(activity, UserConcernedFensActivity.class);
                fansIntent.putExtra("isCon", 0);
                startActivity(fansIntent);
                break;
            case R.id.ll_coned:
                Intent conIntent = new Intent(activity, UserConcernedFensActivity.class);
                conIntent.putExtra("isCon", 1);
                startActivity(conIntent);
                break;
            case R.id.ll_post:
                Intent postIntent = new Intent(activity, UserInfomationActivity.class);
                // Opens the user page for the stored "id", or "" when nothing has been stored.
                postIntent.putExtra("userId", SharedPreferencesUtil.getString(context, "id", ""));
                startActivity(postIntent);
                break;
            case R.id.tv_my_all_bill:
                intent.putExtra("type", 0);
                startActivity(intent);
                break;
            case R.id.tv_my_goods_pay:
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.tv_my_goods_delivery:
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.tv_my_goods_harvest:
                intent.putExtra("type", 3);
                startActivity(intent);
                break;
            case R.id.tv_my_goods_evaluate:
                intent.putExtra("type", 4);
                startActivity(intent);
                break;
            case R.id.tv_my_customer_service:
                startActivity(MyAllBillsCustomerServiceActivity.class);
                break;
            case R.id.tv_my_footprint:
                Intent footprintItntent = new Intent(activity, FootprintActivity.class);
                startActivity(footprintItntent);
                break;
            case R.id.tv_my_score:
                Intent scoreIntent = new Intent(activity, MyScoreActivity.class);
                // Passes the avatar path from the last successful profile load, or null if none
                // has arrived yet.
                scoreIntent.putExtra("pic", pic);
                startActivity(scoreIntent);
                break;
            case R.id.tv_my_task:
                Intent taskIntent = new Intent(activity, MyTaskActivity.class);
                startActivity(taskIntent);
                break;
            case R.id.tv_my_collect:
                startActivity(MyCollectActivity.class);
                break;
            case R.id.tv_my_msg:
                // The conversation screen's intent comes from the IM kit held by the
                // LoginSampleHelper singleton, not from an activity class.
                Intent intent1 = LoginSampleHelper.getInstance().getIMKit().getConversationActivityIntent();
                startActivity(intent1);
                break;
            case R.id.tv_my_infomation:
                startActivity(MyInfomationActivity.class);
                break;
            case R.id.tv_my_rec_loc:
                startActivity(ChooseAddressActivity.class);
                break;
            case R.id.tv_share:
                // The order of adds fixes the positions 0 to 4 that onShareItemClick switches on,
                // so reordering one requires reordering the other.
                List<ShareItemBean> shareInfos = new ArrayList<>();
                ShareItemBean s_qq = new ShareItemBean(R.drawable.bind_share_task_qq_ico, "QQ好友");
                ShareItemBean s_qqzone = new ShareItemBean(R.drawable.bind_share_task_qqzone_ico, "QQ空间");
                ShareItemBean s_wechat = new ShareItemBean(R.drawable.bind_share_task_wechat_ico, "微信好友");
                ShareItemBean s_moments = new ShareItemBean(R.drawable.bind_share_task_moments_ico, "微信朋友圈");
                ShareItemBean s_weibo = new ShareItemBean(R.drawable.bind_share_task_weibo_ico, "新浪微博");
                shareInfos.add(s_qq);
                shareInfos.add(s_qqzone);
                shareInfos.add(s_wechat);
                shareInfos.add(s_moments);
                shareInfos.add(s_weibo);
                // Anonymous subclass that supplies the click callback; showDialog displays it.
                new ShareDialog(activity, shareInfos) {
                    @Override
                    public void onShareItemClick(int position) {
                        // A position outside 0 to 4 falls through the switch and does nothing.
                        switch (position) {
                            case 0:
                                Log.i("MyFragment", position + " QQ好友share");
                                // Every entry passes the same four strings; only the Weibo entry
                                // also needs shareHandler.
                                loginUtil.shareToQQ("涂特", "", "http://download.app.example/app/downloadApp.do", "http://cdn.app.example/ic_launcher.png");
                                break;
                            case 1:
                                Log.i("MyFragment", position + " QQ空间share");
                                loginUtil.shareToQZone("涂特","","http://download.app.example/app/downloadApp.do","http://cdn.app.example/ic_launcher.png");
                                break;
                            case 2:
                                Log.i("MyFragment", position + " 微信好友share");
                                loginUtil.shareToWXSceneSession("涂特","","http://download.app.example/app/downloadApp.do","http://cdn.app.example/ic_launcher.png");
                                break;
                            case 3:
                                Log.i("MyFragment", position + " 朋友圈share");
                                loginUtil.shareToWXSceneTimeline("涂特","","http://download.app.example/app/downloadApp.do","http://cdn.app.example/ic_launcher.png");
                                break;
                            case 4:
                                Log.i("MyFragment", position + " 微博share");
                                loginUtil.shareToWB("涂特","","http://download.app.example/app/downloadApp.do","http://cdn.app.example/ic_launcher.png",shareHandler);
                                break;
                        }
                    }
                }.showDialog();
                break;
            case R.id.tv_my_setting:
                startActivity(SettingActivity.class);
                break;
        }
    }

    /**
     * Sends the stored token and user id, both "" when absent. The progress dialog opens in
     * onStart and closes on completion or error, and onNext fills the views. It is called from
     * initData, onResume and setUserVisibleHint, so several overlapping requests can run.
     */
    void getInfomation(){
        ApiServiceFactory.getInstance().getForumUserDateil(SharedPreferencesUtil.getString(context,"token",""), SharedPreferencesUtil.getString(context, "id", ""), new Subscriber<UserInfomationBean>() {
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
                // Subscriber.onStart runs when the subscription is made, before any result, so the
                // dialog is visible for the whole request.
                showProgressDialog();
            }

            @Override
            public void onNext(UserInfomationBean body) {
                // Only code "1" updates anything; any other code leaves the fields and views as
                // they were.
                if (body.getCode().equals("1")) {
                    // Stored even when null, and only the image loads below are skipped in that
                    // case.
                    pic = body.getData().getUserHead();
                    if (body.getData().getUserHead() != null) {
                        // Loads the full image into a SimpleTarget rather than a view so the
                        // drawable can be blurred before display.
                        Glide.with(context).load("http://cdn.app.example/" + body.getData().getUserHead()).into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(final GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                // The blur runs on the io scheduler because converting and
                                // blurring a full-size bitmap is too slow for the main thread;
                                // observeOn brings the result back.
                                Observable.create(new Observable.OnSubscribe<Bitmap>() {
                                    @Override
                                    public void call(Subscriber<? super Bitmap> subscriber) {
                                        // Converts the Glide drawable to a bitmap at its intrinsic
                                        // size, then blurs it with radius 15.
                                        Bitmap newBitmap = FastBlur.doBlur(drawableToBitmap(resource), 15, true);
                                        subscriber.onNext(newBitmap);
                                        subscriber.onCompleted();
                                    }
                                })
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Observer<Bitmap>() {

                                            @Override
                                            public void onCompleted() {

                                            }

                                            @Override
                                            public void onError(Throwable e) {

                                            }

                                            @Override
                                            public void onNext(final Bitmap drawable) {
                                                // observeOn already delivers on the main thread, so
                                                // runOnUiThread runs this update at once.
                                                activity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        mIvMyIcoBg.setImageBitmap(drawable);
                                                    }
                                                });

                                            }
                                        });
                            }
                        });

                        // A second load of the same URL fills the avatar view itself, showing
                        // ic_head if the load fails.
                        GlideHelper.with(context, "http://cdn.app.example/" + body.getData().getUserHead(), 0).error(R.drawable.ic_head).into(mIvMyIco);
                    }
                    gender = body.getData().getSex();
                    // Numbers become strings by concatenation, e.g. age 23 becomes "23" and is
                    // shown as "23岁".
                    age = body.getData().getAge() + "";
                    // Removes every "市" and then every "省", e.g. "广东省" becomes "广东" and "北京市"
                    // becomes "北京".
                    recProv = body.getData().getRecProv().replace("市", "");
                    recProv = recProv.replace("省", "");
                    name = body.getData().getUserName();
                    fansNumber = body.getData().getConedNum() + "";
                    guanzhuNumber = body.getData().getConNum() + "";
                    dongtaiNumber = body.getData().getPostNum() + "";
                    // Only these three values are shown as received; the other fields are
                    // formatted first.
                    mTvMyFansNumber.setText(fansNumber);
                    mTvMyGuanzhuNumber.setText(guanzhuNumber);
                    mTvMyDongtaiNumber.setText(dongtaiNumber);
                    // Any value other than "男", including an empty string, shows the female icon.
                    if (gender.equals("男")) {
                        mIvMyGender.setImageResource(R.mipmap.gender_male);
                    } else {
                        mIvMyGender.setImageResource(R.mipmap.gender_female);
                    }
                    if (!TextUtils.isEmpty(age)) mTvMyAge.setText(age + "岁");
                    mTvMyLocation.setText(recProv);
                    mTvMyName.setText(name);
                    // level_one is the default and stays in place for any rank outside 1 to 5.
                    Drawable level = context.getResources().getDrawable(R.drawable.level_one);
                    switch (body.getData().getRank()){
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
                    // Puts the badge to the right of the name at its intrinsic size and clears the
                    // other three sides.
                    mTvMyName.setCompoundDrawablesWithIntrinsicBounds(null,null,level,null);
                }

            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The getter reads back the value just set, so the profile is fetched every time the hint
        // becomes true. This can happen before the views are bound.
        if(getUserVisibleHint()) getInfomation();
    }

    /**
     * Downscales the part of bkg behind view by 8, then blurs it with radius 18, which is cheaper
     * than blurring at full size. For a 1080x400 view the overlay is 135x50. The translate moves
     * the view's left and top to the origin in scaled space, so only the region behind the view
     * lands in the overlay. FILTER_BITMAP_FLAG smooths the downscale, and the elapsed time is
     * logged in milliseconds.
     */
    private Bitmap blur(Bitmap bkg, View view) {
        long currentTime = System.currentTimeMillis();
        float scaleFactor = 8f;
        float radius = 18;
        Bitmap overlay = Bitmap.createBitmap((int) (view.getMeasuredWidth() / scaleFactor), (int) (view.getMeasuredHeight() / scaleFactor), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        canvas.translate(-view.getLeft() / scaleFactor, -view.getTop() / scaleFactor);
        canvas.scale(1 / scaleFactor, 1 / scaleFactor);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bkg, 0, 0, paint);
        overlay = FastBlur.doBlur(overlay, (int)radius, true);
        Log.d("MyFragment", System.currentTimeMillis() - currentTime + "ms");
        return overlay;
    }

    /**
     * Renders a drawable into a new bitmap at its intrinsic size. An opaque drawable gets RGB_565
     * (2 bytes per pixel); anything with transparency gets ARGB_8888 so the alpha channel is kept.
     * createBitmap throws for non-positive sizes, so a drawable that reports no intrinsic size
     * (-1) cannot be converted here.
     */
    public Bitmap drawableToBitmap(Drawable drawable) {

        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h,  drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must match the bitmap before drawing, otherwise the drawable paints at whatever
        // bounds it had before.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the Tencent SDK deliver its result to the listener held by ThirdUtil.
        Tencent.onActivityResultData(requestCode, resultCode, data, loginUtil.getLoginListener());
        // The Weibo authorization callback runs only when ThirdUtil currently holds an SSO
        // handler.
        if (loginUtil.getSsoHandler() != null) {
            loginUtil.getSsoHandler().authorizeCallBack(requestCode, resultCode, data);
        }

    }
}

/*
 * Shows one mall product and lets the user add it to the cart or buy it through a quantity dialog.
 * bindView builds both dialogs and wires the listeners before initData starts any request, because
 * the reply handlers write into the dialogs' views and adapters. getProductDetails looks the
 * product up by id, or by number when no id was passed, then fills the page, the taste grid, the
 * banner and the cached brand and share fields. The product id, the selected taste id kept in
 * tv_select_taste's tag, and the isAddCart and isJustBuy flags are shared between the dialog's
 * buttons and onClick. Scrolling fades the top bar in over the banner's height, and the share
 * dialog sends the cached title, price, link and picture to the QQ, WeChat or Weibo helpers.
 */
package com.fenvinex.tutu.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.mobileim.fundamental.widget.roundedimage.RoundedDrawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.fenvinex.tutu.R;
import com.fenvinex.tutu.chat.LoginSampleHelper;
import com.fenvinex.tutu.jsonbean.BaseResponse;
import com.fenvinex.tutu.jsonbean.GetProductDetails;
import com.fenvinex.tutu.jsonbean.GetProductParam;
import com.fenvinex.tutu.mode.ProductParam;
import com.fenvinex.tutu.mode.ShareItemBean;
import com.fenvinex.tutu.network.ApiServiceFactory;
import com.fenvinex.tutu.network.GlideHelper;
import com.fenvinex.tutu.third.ThirdUtil;
import com.fenvinex.tutu.ui.adapter.ProductParamBaseAdapter;
import com.fenvinex.tutu.ui.base.BaseActivity;
import com.fenvinex.tutu.ui.base.BaseRecyclerViewAdapter;
import com.fenvinex.tutu.ui.view.CustomListView;
import com.fenvinex.tutu.ui.view.GradationScrollView;
import com.fenvinex.tutu.ui.view.ShareDialog;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.tauth.Tencent;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The activity itself is the click listener for the page and the quantity dialog, the scroll
 * listener that fades the top bar, and the Weibo share callback that onNewIntent reports to.
 */
public class MallGoodsDetailsActivity extends BaseActivity implements View.OnClickListener, GradationScrollView.ScrollViewListener, WbShareCallback {
    /**
     * Feeds the banner; it starts empty and gets its picture names when the details reply arrives.
     */
    MallRoolPagerViewAdapter roolPagerViewAdapter;
    @BindView(R.id.iv_good_detai_back)
    ImageView ivGoodDetaiBack;
    @BindView(R.id.iv_good_detai_img)
    RollPagerView mMallRollpagerview;
    @BindView(R.id.iv_good_detai_more)
    ImageView ivGoodDetaiMore;
    @BindView(R.id.ll_good_detail)
    RelativeLayout llGoodDetail;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_cost)
    TextView tvCost;
    @BindView(R.id.iv_brandPic)
    ImageView ivBrandPic;
    @BindView(R.id.tv_brandName)
    TextView tvBrandName;
    @BindView(R.id.tv_brandIntro)
    TextView tvBrandIntro;
    @BindView(R.id.checkbox_isCollect)
    CheckBox checkboxIsCollect;
    @BindView(R.id.tv_appraiseNum)
    TextView tvAppraiseNum;
    @BindView(R.id.tv_tasteNum)
    TextView tvTasteNum;
    @BindView(R.id.ll_good_detail_evaluate)
    LinearLayout llGoodDetailEvaluate;
    @BindView(R.id.tv_custom_service)
    TextView tvCustomService;
    @BindView(R.id.ll_good_detail_bottom)
    LinearLayout llGoodDetailBottom;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.tv_good_detail_shop_cart)
    TextView tvGoodDetailShopCart;
    @BindView(R.id.tv_good_detail_buy)
    TextView tvGoodDetailBuy;
    @BindView(R.id.tv_good_detail_daodi)
    TextView tvGoodDetailDaodi;
    @BindView(R.id.tv_outTotal)
    TextView tvOutTotal;
    @BindView(R.id.tv_discost)
    TextView tvDiscost;
    /**
     * Prepended to the intro HTML so images shrink to the screen width and the page can't be
     * zoomed.
     */
    String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head>";
    @BindView(R.id.ll_good_detail_params)
    LinearLayout llGoodDetailParams;
    @BindView(R.id.ll_good_detail_store)
    RelativeLayout llGoodDetailStore;
    /**
     * The product id from the intent; when empty, the details reply fills it in, and every later
     * request reads it from here.
     */
    private String id;
    @BindView(R.id.scrollview_goods_detail)
    GradationScrollView mScrollviewGoodsDetail;
    /**
     * Quantity and taste dialog, built once in initDialog and reused for the cart, buy and
     * plain-quantity flows.
     */
    Dialog numDialog;
    @BindView(R.id.fl_mall_goods_detail)
    FrameLayout mFlMallGoodsDetail;
    RelativeLayout numDialogLayout;
    Button numDialogSubmit;
    Dialog paramDialog;
    RecyclerView recyclerView;
    EditText et_num;
    /**
     * Backs productAdpter; bindView must create it before initParamDialog passes it to the
     * adapter.
     */
    private ArrayList<ProductParam> productParams;
    TextView tv_shop_price;
    TextView tv_inventoryNum;
    LinearLayout ll_param;
    ImageView iv_param_close;
    /**
     * Set by whichever button opened the quantity dialog; submit reads it, then clears it.
     */
    private boolean isAddCart;
    TextView tv_select_taste;
    ImageButton bt_num_add;
    ImageButton bt_num_decrease;
    ImageView iv_product;
    TasteAdapter tasteAdapter;
    /**
     * Shared holders: the Small pair shrinks the page to 0.8 when a dialog opens, the Big pair
     * restores it to 1 when the dialog closes.
     */
    PropertyValuesHolder scaleXSmall = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.8f);
    PropertyValuesHolder scaleYSmall = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.8f);
    PropertyValuesHolder scaleXBig = PropertyValuesHolder.ofFloat("scaleX", 0.8f, 1f);
    PropertyValuesHolder scaleYBig = PropertyValuesHolder.ofFloat("scaleY", 0.8f, 1f);
    @BindView(R.id.ll_good_detail_num)
    LinearLayout llGoodDetailNum;
    @BindView(R.id.ll_offset)
    LinearLayout llOffset;
    /**
     * Banner height measured after the first layout; it is the scroll distance over which the top
     * bar fades in.
     */
    private int height;
    @BindView(R.id.iv_good_info_pic)
    ImageView ivGoodInfoPic;
    @BindView(R.id.brand_right)
    ImageView brandRight;
    private ProductParamBaseAdapter productAdpter;
    CustomListView lv_param;
    /**
     * True only when the dialog was opened by the buy button, so submit then goes on to the order
     * page.
     */
    private boolean isJustBuy;
    private String number;
    @BindView(R.id.tv_cost_key)
    TextView tv_cost_key;
    /**
     * Brand fields cached from the details reply for the brand page; they stay empty until the
     * reply arrives.
     */
    private String brandHead = "";
    private String brandName = "";
    private String brandIntro = "";
    private ThirdUtil thirdUtil;
    private WbShareHandler shareHandler;

    @Override
    public boolean setContentView() {
        // A translucent status bar lets the header and banner draw beneath it from KitKat on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_mall_goods_details);
        // Both extras are read here, so getProductDetails can choose between id and number later.
        id = getIntent().getStringExtra("id");
        number = getIntent().getStringExtra("number");
        return false;
    }

    @Override
    public void bindView() {
        // Must exist before initParamDialog, which hands this same list to the parameter adapter.
        productParams = new ArrayList<>();
        // Both dialogs are built before initData runs, since the details reply writes into
        // tv_shop_price, iv_product and tasteAdapter.
        initParamDialog();
        initDialog();
        // Links in the intro open inside this same WebView; returning true marks the URL as
        // handled here.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                handler.cancel();
            }
        });
        // TEXT_AUTOSIZING is used from KitKat on; earlier versions get the NORMAL layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }

        ivGoodDetaiBack.setOnClickListener(this);
        checkboxIsCollect.setOnClickListener(this);
        llGoodDetailEvaluate.setOnClickListener(this);
        tvGoodDetailShopCart.setOnClickListener(this);
        tvGoodDetailBuy.setOnClickListener(this);
        llGoodDetailNum.setOnClickListener(this);
        llGoodDetailParams.setOnClickListener(this);
        llGoodDetailStore.setOnClickListener(this);
        roolPagerViewAdapter = new MallRoolPagerViewAdapter();
        // The banner advances every 3000 ms with a 1000 ms transition, and its hint background is
        // fully transparent.
        mMallRollpagerview.setPlayDelay(3000);
        mMallRollpagerview.setAnimationDurtion(1000);
        mMallRollpagerview.setHintAlpha(0);
        mMallRollpagerview.setAdapter(roolPagerViewAdapter);
        mMallRollpagerview.setHintView(new ColorPointHintView(context, Color.GREEN, Color.WHITE));
        ViewTreeObserver vto = mMallRollpagerview.getViewTreeObserver();
        // The listener waits for the first layout so the banner height is real; only then is the
        // scroll listener attached, so the fade never uses a zero height.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on its first call, so the height is measured once.
                llGoodDetail.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                height = mMallRollpagerview.getHeight();
                mScrollviewGoodsDetail.setScrollViewListener(MallGoodsDetailsActivity.this);
            }
        });
    }

    @Override
    public void initData() {
        getProductDetails();
        // Opened by number alone, the params wait for the id that the details reply carries.
        if (!TextUtils.isEmpty(id)) {
            getProductParams();
        }
        // Both helpers are created here because showShareDialog, onActivityResult and onNewIntent
        // use them later.
        thirdUtil = new ThirdUtil(activity, context);
        shareHandler = new WbShareHandler(this);
        shareHandler.registerApp();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The brand page gets whatever brand fields are cached, which are empty strings if
            // details have not arrived yet.
            case R.id.ll_good_detail_store:
                Intent intent = new Intent(this, MallGoodsBrandIntroActivity.class);
                intent.putExtra("brandHead", brandHead);
                intent.putExtra("brandName", brandName);
                intent.putExtra("brandIntro", brandIntro);
                startActivity(intent);
                break;
            case R.id.ll_good_detail_params:
                ObjectAnimator.ofPropertyValuesHolder(mFlMallGoodsDetail, scaleXSmall, scaleYSmall).setDuration(200).start();
                paramDialog.show();
                break;
            // Opens the dialog with both flags off, so submit only closes it and updates the taste
            // summary.
            case R.id.ll_good_detail_num:
                ObjectAnimator.ofPropertyValuesHolder(mFlMallGoodsDetail, scaleXSmall, scaleYSmall).setDuration(200).start();
                numDialog.show();
                isAddCart = false;
                isJustBuy = false;
                break;
            case R.id.ll_good_detail_evaluate:
                Bundle bundle = new Bundle();
                bundle.putString("productId", id);
                startActivity(AllEvaluateActivity.class, bundle);
                break;
            case R.id.iv_good_detai_back:
                finish();
                break;
            case R.id.checkbox_isCollect:
                collectProduct();
                break;
            case R.id.tv_good_detail_shop_cart:
                ObjectAnimator.ofPropertyValuesHolder(mFlMallGoodsDetail, scaleXSmall, scaleYSmall).setDuration(200).start();
                numDialog.show();
                isAddCart = true;
                isJustBuy = false;
                break;
            case R.id.tv_good_detail_buy:
                ObjectAnimator.ofPropertyValuesHolder(mFlMallGoodsDetail, scaleXSmall, scaleYSmall).setDuration(200).start();
                numDialog.show();
                isAddCart = false;
                isJustBuy = true;
                break;
            // Lowers the quantity by one without going below zero: 0 becomes -1 and is then reset
            // to 0. Text that is not an integer is left as it is.
            case R.id.bt_num_decrease:
                try {
                    int num = Integer.valueOf(et_num.getText().toString());
                    et_num.setText(String.valueOf(--num));
                    if (num < 0) {
                        et_num.setText(String.valueOf(0));
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
            // Raises the quantity by one, capped at the stock read from the label after stripping
            // its 库存 prefix. With stock 5 and quantity 5, it shows 6 and then 5. If the label is
            // not numeric yet, nothing changes.
            case R.id.bt_num_add:
                try {
                    int inv = Integer.valueOf(tv_inventoryNum.getText().toString().replace("库存", ""));
                    int num = Integer.valueOf(et_num.getText().toString());
                    et_num.setText(String.valueOf(++num));
                    if (num > inv) {
                        et_num.setText(String.valueOf(inv));
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.bt_shop_submit:
                // The label still shows the prompt until TasteAdapter selects a taste, so this
                // text check stands for "no taste chosen".
                if (tv_select_taste.getText().equals("请选择口味")) {
                    showToast("请选择口味");
                    break;
                }
                // Stays 0 when the stock label can't be parsed, which makes buying fail the stock
                // check and caps the quantity at 0.
                int inventoryNum = 0;
                try {
                    inventoryNum = Integer.valueOf(tv_inventoryNum.getText().toString().replace("库存", ""));
                } catch (NumberFormatException e) {
                }
                // A quantity that is not an integer (an emptied field) ignores the tap, as the
                // add and decrease buttons do, and leaves the dialog open.
                try {
                    Integer.parseInt(et_num.getText().toString());
                } catch (NumberFormatException e) {
                    break;
                }

                // Buying needs positive stock and a quantity no larger than it. With stock 3 and
                // quantity 4 the toast shows and the dialog stays open. Otherwise the order page
                // opens with the taste id, the quantity, the stock and the product id, and the
                // code below still runs.
                if (isJustBuy) {
                    int num = Integer.valueOf(et_num.getText().toString());
                    if (inventoryNum <= 0 || num > inventoryNum) {
                        showToast("库存不足");
                        break;
                    } else {
                        Intent intent1 = new Intent(MallGoodsDetailsActivity.this, ShoppingCommitBillActivity.class);
                        intent1.putExtra("tasteId", (String) tv_select_taste.getTag());
                        intent1.putExtra("num", et_num.getText().toString());
                        intent1.putExtra("inventoryNum", "" + Integer.valueOf(tv_inventoryNum.getText().toString().replace("库存", "")));
                        intent1.putExtra("productId", id);
                        startActivity(intent1);
                    }
                }
                // Clamps the quantity to the stock for the other modes: 7 with stock 5 becomes 5.
                if (Integer.parseInt(et_num.getText().toString()) > inventoryNum) {
                    et_num.setText("" + inventoryNum);
                }

                // The page is restored here and again by the dialog's dismiss listener.
                ObjectAnimator.ofPropertyValuesHolder(mFlMallGoodsDetail, scaleXBig, scaleYBig).setDuration(200).start();
                numDialog.dismiss();
                if (tasteAdapter.getSelectTextView() != null) {
                    // Summary on the page reads as the selected taste name, a semicolon, then the
                    // quantity.
                    tvTasteNum.setText(tasteAdapter.getSelectTextView().getText().toString() + ";" + et_num.getText().toString());
                }
                // Only the cart mode with a quantity above zero sends a cart request; a quantity
                // of 0 just closes the dialog.
                if (isAddCart && Integer.parseInt(et_num.getText().toString()) > 0) {
                    addCart(id, et_num.getText().toString(), (String) tv_select_taste.getTag());
                }
                // Both flags are reset, so the next button that opens the dialog sets its own
                // mode.
                isAddCart = false;
                isJustBuy = false;

                break;
        }
    }

    /**
     * Posts the saved token and the product id, and shows a progress dialog until the call
     * completes or fails.
     */
    void getProductParams() {
        HashMap<String, String> param = new HashMap<>();
        param.put("token", SharedPreferencesUtil.getString(context, "token", ""));
        param.put("productId", id);
        ApiServiceFactory.getInstance().getProductParams(param, new Subscriber<GetProductParam>() {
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
            public void onNext(GetProductParam body) {
                // On code "1", each returned key and value pair is appended to the shared list
                // without clearing it first, then pushed to the adapter. Any other code leaves the
                // list unchanged.
                if (body.getCode().equals("1")) {
                    for (int i = 0; i < body.getData().size(); i++) {
                        ProductParam param = new ProductParam(body.getData().get(i).getValue(), body.getData().get(i).getKey());
                        productParams.add(param);
                    }
                    productAdpter.setProductParams(productParams);
                }
            }
        });
    }

    void getProductDetails() {
        String key = "productId";
        String val = id;
        // The product is looked up by id when one was passed in. An empty or missing id falls back
        // to the "number" extra; the reply's id then serves the params, collect, review and buy
        // requests.
        if (TextUtils.isEmpty(id)) {
            key = "number";
            val = number;
        }
        ApiServiceFactory.getInstance().getProductDetails(key, val, new Subscriber<GetProductDetails>() {
            @Override
            public void onCompleted() {
                dismissProgressDialog();
            }

            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
            }

            @Override
            public void onNext(GetProductDetails baseResponse) {
                // Only code "1" updates the page; any other reply leaves it as it was.
                if (baseResponse.getCode().equals("1")) {
                    if (TextUtils.isEmpty(id)) {
                        id = baseResponse.getData().getId();
                        getProductParams();
                    }
                    tvName.setText(baseResponse.getData().getName());
                    tvPrice.setText("￥" + baseResponse.getData().getPrice());
                    // The cost key label is hidden, and the original price gets a strike-through
                    // paint flag.
                    tv_cost_key.setVisibility(View.GONE);
                    tvCost.setText("原价 ￥" + baseResponse.getData().getCost());
                    tvCost.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    // The discount is multiplied by ten and suffixed with 折: a discost of 0.5
                    // shows "5.0折".
                    tvDiscost.setText(String.valueOf(baseResponse.getData().getDiscost()*10.0)+"折");
                    tv_shop_price.setText("￥" + baseResponse.getData().getPrice());
                    GlideHelper.with(context, baseResponse.getData().getBrandHead(), 0).into(ivBrandPic);
                    tvBrandName.setText(baseResponse.getData().getBrand());
                    tvBrandIntro.setText(baseResponse.getData().getBrandIntro());
                    // Only a collect flag of 1 checks the box; every other value unchecks it.
                    if (baseResponse.getData().getIsCollect() == 1) {
                        checkboxIsCollect.setChecked(true);
                    } else {
                        checkboxIsCollect.setChecked(false);
                    }
                    tvAppraiseNum.setText(baseResponse.getData().getAppraiseNum());
                    tvOutTotal.setText(String.valueOf(baseResponse.getData().getOutTotal()));
                    // The intro is wrapped in a full HTML page with the viewport head above.
                    webView.loadData("<html>" + head + "<body>" + baseResponse.getData().getIntro() + "</body></html>", "text/html; charset=UTF-8", null);
                    // The first picture, prefixed with the image host, becomes the dialog's
                    // thumbnail.
                    if (baseResponse.getData().getPics()!=null&&baseResponse.getData().getPics().size()>0){
                        GlideHelper.with(context, "http://images.mallapp.example/" + baseResponse.getData().getPics().get(0),4).into(iv_product);
                    }
                    // A null picture list becomes an empty one inside setImageUrl, so the banner
                    // shows no pages.
                    roolPagerViewAdapter.setImageUrl(baseResponse.getData().getPics());
                    // The tastes are copied into a new list for the grid; binding its first row
                    // can preselect a taste.
                    ArrayList<GetProductDetails.DataBean.TastesBean> tastesList = new ArrayList(baseResponse.getData().getTastes());
                    tasteAdapter.setList(tastesList);
                    // Brand and share values are cached here for the brand page and
                    // showShareDialog.
                    brandHead = baseResponse.getData().getBrandHead();
                    brandName =baseResponse.getData().getBrand();
                    brandIntro = baseResponse.getData().getBrandIntro();
                    shareUrl = baseResponse.getData().getUrl();
                    title = baseResponse.getData().getName();
                    content = "￥"+baseResponse.getData().getPrice();
                    // The share picture is the first product picture, or the brand head when there
                    // are no pictures.
                    if (baseResponse.getData().getPics()!=null&&baseResponse.getData().getPics().size()>0){
                        picUrl = "http://images.mallapp.example/"+baseResponse.getData().getPics().get(0);
                    }else{
                        picUrl = "http://images.mallapp.example/"+brandHead;
                    }
                    Log.d("dbg",shareUrl);
                    // The top-bar image is loaded at alpha 0, so it stays hidden until
                    // onScrollChanged raises it.
                    if (baseResponse.getData().getPics()!=null&&baseResponse.getData().getPics().size()>0){
                        GlideHelper.with(context, "http://images.mallapp.example/" + baseResponse.getData().getPics().get(0)).into(ivGoodInfoPic);
                        ivGoodInfoPic.setAlpha(0);
                    }
                }

            }
        });
    }

    void collectProduct() {
        // The request carries only the product id. The click has already toggled the checkbox, so
        // the reply handler reads that new state to pick its toast.
        ApiServiceFactory.getInstance().collectProduct("productId", id, new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {
                dismissProgressDialog();
            }

            @Override
            public void onStart() {
                showProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                if (baseResponse.getCode().equals("1")) {
                    if (checkboxIsCollect.isChecked()) {
                        checkboxIsCollect.setChecked(true);
                        showToast("收藏成功");
                    } else {
                        showToast("取消收藏成功");
                        checkboxIsCollect.setChecked(false);
                    }
                } else {
                    // On any code other than "1", the server's message is shown.
                    showToast(baseResponse.getMsg());
                }
            }
        });
    }

    @OnClick({R.id.iv_good_detai_more, R.id.tv_custom_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.tv_custom_service:
                // The chat target is the customer-service account saved in shared preferences, or
                // an empty string if none is saved.
                String target = SharedPreferencesUtil.getString(context, "customerService", "");
                Intent intent = LoginSampleHelper.getInstance().getIMKit().getChattingActivityIntent(target, LoginSampleHelper.APP_KEY);
                startActivity(intent);
                break;
            case R.id.iv_good_detai_more:
                showShareDialog();
                break;
        }
    }

    /**
     * Sends the saved token, the quantity as nums, the taste as tasteIds and isAdd "1". The reply
     * body is not inspected; only the progress dialog is shown and hidden.
     */
    void addCart(String proId, String num, String tasteId) {
        HashMap<String, String> param = new HashMap<>();
        param.put("token", SharedPreferencesUtil.getString(context, "token", ""));
        param.put("nums", num);
        param.put("tasteIds", tasteId);
        param.put("isAdd", "1");

        ApiServiceFactory.getInstance().addCart(param, new Subscriber<BaseResponse>() {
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
            public void onNext(BaseResponse baseResponse) {
            }
        });
    }

    void initDialog() {
        // The dialog's add, decrease and submit buttons go to this activity's onClick, which
        // dispatches on their ids.
        numDialogLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.layout_mall_goods_details_num_dialog, null);
        ImageView iv = (ImageView) numDialogLayout.findViewById(R.id.iv_cancle);
        numDialogSubmit = (Button) numDialogLayout.findViewById(R.id.bt_shop_submit);
        iv_product = (ImageView) numDialogLayout.findViewById(R.id.iv_product);
        tv_shop_price = (TextView) numDialogLayout.findViewById(R.id.tv_shop_price);
        tv_inventoryNum = (TextView) numDialogLayout.findViewById(R.id.tv_inventoryNum);
        bt_num_decrease = (ImageButton) numDialogLayout.findViewById(R.id.bt_num_decrease);
        bt_num_add = (ImageButton) numDialogLayout.findViewById(R.id.bt_num_add);
        tv_select_taste = (TextView) numDialogLayout.findViewById(R.id.tv_select_taste);

        bt_num_add.setOnClickListener(this);
        bt_num_decrease.setOnClickListener(this);
        numDialogSubmit.setOnClickListener(this);
        et_num = (EditText) numDialogLayout.findViewById(R.id.et_num);
        tasteAdapter = new TasteAdapter(context);
        recyclerView = (RecyclerView) numDialogLayout.findViewById(R.id.recyclerView);
        // Tastes are laid out four per row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setAdapter(tasteAdapter);
        numDialog = new Dialog(this, R.style.Dialog_Fullscreen);
        // Runs for every dismissal, including back presses and the cancel icon, so the page scale
        // is always restored.
        numDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ObjectAnimator.ofPropertyValuesHolder(mFlMallGoodsDetail, scaleXBig, scaleYBig).setDuration(200).start();
            }
        });
        numDialog.getWindow().setWindowAnimations(R.style.mystyle);
        // The cancel icon clears isAddCart but leaves isJustBuy as it is.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                numDialog.dismiss();
                isAddCart = false;
            }
        });
        numDialog.getWindow().setContentView(numDialogLayout);
    }

    void initParamDialog() {
        // The parameter list adapter holds the shared productParams list, which getProductParams
        // fills in later.
        ll_param = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_mall_goods_details_params, null);
        iv_param_close = (ImageView) ll_param.findViewById(R.id.iv_param_close);
        lv_param = (CustomListView) ll_param.findViewById(R.id.lv_param);
        productAdpter = new ProductParamBaseAdapter(context, productParams);
        lv_param.setAdapter(productAdpter);
        paramDialog = new Dialog(this, R.style.Dialog_Fullscreen);
        paramDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ObjectAnimator.ofPropertyValuesHolder(mFlMallGoodsDetail, scaleXBig, scaleYBig).setDuration(200).start();
            }
        });
        paramDialog.getWindow().setWindowAnimations(R.style.mystyle);
        iv_param_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paramDialog.dismiss();
            }
        });
        paramDialog.getWindow().setContentView(ll_param);
    }

    @Override
    public void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy) {
        // At or above the top the bar is transparent, and past the banner height it is opaque
        // white. In between, alpha is 255 times y over height: with height 600 and y 150, the
        // scale is 0.25, so alpha is 63.75 and then 63 after the int cast. The top-bar image uses
        // the same alpha.
        if (y <= 0) {
            llGoodDetail.setBackgroundColor(Color.argb(0, 255, 255, 255));
            ivGoodInfoPic.setAlpha(0);
        } else if (y > 0 && y <= height) {
            float scale = (float) y / height;
            float alpha = (255 * scale);
            llGoodDetail.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
            ivGoodInfoPic.setAlpha((int) alpha);
        } else {
            llGoodDetail.setBackgroundColor(Color.argb(255, 255, 255, 255));
            ivGoodInfoPic.setAlpha(255);
        }
    }


    /**
     * Shows the taste names as a grid and keeps the selected cell; the quantity dialog's labels
     * and the submit handler read that selection.
     */
    public class TasteAdapter extends BaseRecyclerViewAdapter<GetProductDetails.DataBean.TastesBean, TasteAdapter.TasteAdapterVH> {

        class TasteAdapterVH extends RecyclerView.ViewHolder {

            public TasteAdapterVH(View itemView) {
                super(itemView);
            }
        }

        /**
         * Null until a taste is selected; submit only writes the page summary when it is set.
         */
        TextView selectTextView;

        public TextView getSelectTextView() {
            return selectTextView;
        }

        public TasteAdapter(Context context) {
            super(context);
        }

        @Override
        public void onBindView(TasteAdapterVH viewHolder, final int position) {
            final TextView textView = (TextView) viewHolder.itemView;
            textView.setText(list.get(position).getTasteName());
            // Preselection happens only when position 0 binds and nothing is selected yet. A first
            // taste with zero stock leaves the prompt in place, so submit refuses until the user
            // taps a taste. The quantity is set to 1 here.
            if (position == 0 && selectTextView == null) {
                if (list.get(position).getInventoryNum() > 0) {
                    tv_inventoryNum.setText("库存" + list.get(position).getInventoryNum());
                    textView.setSelected(true);
                    selectTextView = textView;
                    if (list.get(position).getInventoryNum() > 0) {
                        et_num.setText("1");
                    }
                    tv_select_taste.setText("已选择口味:" + list.get(position).getTasteName());
                    tv_select_taste.setTag(list.get(position).getTasteId());
                }
            }
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a taste with zero stock does nothing. Any other tap moves the
                    // highlight, shows that taste's stock, and stores its id in the label's tag
                    // for submit and buy. The quantity field is not changed.
                    if (list.get(position).getInventoryNum() != 0) {
                        if (selectTextView != null) {
                            selectTextView.setSelected(false);
                        }
                        tv_inventoryNum.setText("库存" + list.get(position).getInventoryNum());
                        textView.setSelected(true);
                        selectTextView = textView;
                        tv_select_taste.setText("已选择口味:" + list.get(position).getTasteName());
                        tv_select_taste.setTag(list.get(position).getTasteId());
                    }
                }
            });
            // Only a stock of exactly zero disables the cell.
            if (list.get(position).getInventoryNum() == 0) {
                textView.setEnabled(false);
            } else {
                textView.setEnabled(true);
            }
        }

        @Override
        public View onCreateView(ViewGroup parent, int viewType) {
            // The item layout's root is cast to TextView in onBindView, so it must be one.
            return LayoutInflater.from(context).inflate(R.layout.item_taste, parent, false);
        }

        @Override
        public TasteAdapterVH onCreateViewHolder(int viewType, View view) {
            return new TasteAdapterVH(view);
        }
    }

    /**
     * Banner pages, one per picture name, each loaded from the image host.
     */
    public class MallRoolPagerViewAdapter extends StaticPagerAdapter {
        List<String> imageUrl = new ArrayList<>();

        public void setImageUrl(List<String> imageUrl) {
            // A null argument is swapped for an empty list, so getCount returns 0 instead of
            // failing.
            if (imageUrl == null) {
                imageUrl = new ArrayList<>();
            }
            this.imageUrl = imageUrl;
            notifyDataSetChanged();
        }

        @Override
        public View getView(ViewGroup container, int position) {
            // Each page is a new ImageView that is center-cropped and fills the pager.
            ImageView view = new ImageView(container.getContext());
            GlideHelper.with(context, "http://images.mallapp.example/" + imageUrl.get(position)).into(view);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public int getCount() {
            return imageUrl.size();
        }

    }

    /**
     * Share fields are filled by the details reply; a share made before it arrives sends empty
     * strings.
     */
    private String title = "";
    private String content = "";
    private String shareUrl = "";
    private String picUrl = "";

    public void showShareDialog() {
        // The order of these adds must match the position cases in onShareItemClick below.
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
        ShareDialog dialog_share = new ShareDialog(this, shareInfos) {
            @Override
            public void onShareItemClick(int position) {
                switch (position) {
                    case 0:
                        Log.i("dbg", position + " QQ好友share");
                        thirdUtil.shareToQQ(title,content,shareUrl,picUrl);
                        break;
                    case 1:
                        Log.i("dbg", position + " QQ空间share");
                        thirdUtil.shareToQZone(title,content,shareUrl,picUrl);
                        break;
                    case 2:
                        Log.i("dbg", position + " 微信好友share");
                        thirdUtil.shareToWXSceneSession(title,content,shareUrl,picUrl);
                        break;
                    case 3:
                        Log.i("dbg", position + " 朋友圈share");
                        thirdUtil.shareToWXSceneTimeline(title,content,shareUrl,picUrl);
                        break;
                    case 4:
                        Log.i("dbg", position + " 微博share");
                        shareToWB(title,content,shareUrl,picUrl);
                        break;
                }
            }
        };
        dialog_share.showDialog();
    }

    public static final int SHARE_CLIENT = 1;
    public static final int SHARE_ALL_IN_ONE = 2;
    public static final String KEY_SHARE_TYPE = "key_share_type";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the Tencent SDK with thirdUtil's listener. The listed
        // request codes are also passed to handleResultData.
        Tencent.onActivityResultData(requestCode, resultCode, data, thirdUtil.getLoginListener());

        if (requestCode == 10103 || requestCode == 10104 || requestCode == 11103) {
            Tencent.handleResultData(data, thirdUtil.getLoginListener());
        }
    }

    @Override
    public void onWbShareSuccess() {
        showToast("分享成功666");
    }

    @Override
    public void onWbShareCancel() {
        Log.d("dbg", "取消分享");
    }

    @Override
    public void onWbShareFail() {
        showToast("分享失败999");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Weibo returns its result through a new intent; doResultIntent passes it to the three
        // callbacks above.
        shareHandler.doResultIntent(intent, this);
    }
    @Nullable
    private Bitmap getSmallBitmap(Bitmap bitmap, double maxSize) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }

        double scale = 1;
        double currentSize = bitmapToByteArray(bitmap, false).length / 1024;
        while (currentSize > maxSize) {
            scale = currentSize / maxSize;
            bitmap = getZoomImage(bitmap, bitmap.getWidth() / Math.sqrt(scale), bitmap.getHeight() / Math.sqrt(scale));
            currentSize = bitmapToByteArray(bitmap, false).length / 1024;
        }

        return bitmap;
    }
    /**
     * Scales the bitmap through a matrix with filtering: 400x300 to 200x150 gives a factor of 0.5
     * on each axis. Null or recycled input, or a non-positive target, returns null.
     */
    public static Bitmap getZoomImage(Bitmap bitmap, double newWidth, double newHeight) {
        if (null == bitmap || bitmap.isRecycled()) {
            return null;
        }

        if (newWidth <= 0 || newHeight <= 0) {
            return null;
        }

        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, (int) width, (int) height, matrix, true);
    }
    /** 把Bitmap转Byte **/
    public byte[] bitmapToByteArray(Bitmap bitmap, boolean needRecycle) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bitmap.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }

        return result;
    }
    /**
     * Builds the Weibo webpage card with a fresh GUID, the title, the description and the link.
     * The thumbnail is the picture shrunk to at most 32 by getSmallBitmap's measure.
     */
    private WebpageObject getWebpageObj(String title,String content,String h5Url,Bitmap pic) {
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = title;
        mediaObject.description = content;

        // 设置缩小后的 Bitmap 作为缩略图
        Bitmap bitmap = getSmallBitmap(pic, 32);
        mediaObject.setThumbImage(bitmap);
        mediaObject.actionUrl = h5Url;
        mediaObject.defaultText = "Webpage 默认文案";
        return mediaObject;
    }
    /**
     * Glide loads the picture, and its drawable is turned into a bitmap on an io thread. The
     * message, with the title as text, the bitmap as image and the webpage card, is then built and
     * shared on the main thread.
     */
    public void shareToWB(final String title, final String content, final String h5Url, final String picUrl){
        Glide.with(context).load(picUrl).into(new SimpleTarget<GlideDrawable>() {

            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                Observable.create(new Observable.OnSubscribe<Bitmap>() {
                    @Override
                    public void call(Subscriber<? super Bitmap> subscriber) {
                        Bitmap bitmap = RoundedDrawable.drawableToBitmap(resource);
                        subscriber.onNext(bitmap);
                        subscriber.onCompleted();
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                        TextObject textObject = new TextObject();
                        textObject.text = title;
                        weiboMessage.textObject = textObject;

                        ImageObject imageObject = new ImageObject();
                        imageObject.setImageObject(bitmap);
                        weiboMessage.imageObject = imageObject;

                        weiboMessage.mediaObject = getWebpageObj(title,content,h5Url,bitmap);
                        shareHandler.shareMessage(weiboMessage, false);
                    }
                });

            }
        });
    }
}

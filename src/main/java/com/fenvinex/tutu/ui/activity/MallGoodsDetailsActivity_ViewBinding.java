/*
 * Connects the view fields of MallGoodsDetailsActivity to views in its layout and releases them
 * again. The constructor finds each view by id under a root and casts it to the field's type, so a
 * missing or mistyped view fails binding straight away. Two of the views, the "more" image and the
 * customer-service text, also get click listeners. Both listeners forward the tapped view to
 * target.onViewClicked, which can tell the two apart by id. The constructor keeps those two views
 * in private fields so that unbind can detach their listeners after it has nulled every activity
 * field.
 */
package com.fenvinex.tutu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.ui.view.GradationScrollView;
import com.jude.rollviewpager.RollPagerView;

public class MallGoodsDetailsActivity_ViewBinding implements Unbinder {
  private MallGoodsDetailsActivity target;

  /**
   * Holds the "more" image so unbind can remove its click listener.
   */
  private View view2131689776;

  /**
   * Holds the customer-service text so unbind can remove its click listener.
   */
  private View view2131689778;

  @UiThread
  public MallGoodsDetailsActivity_ViewBinding(MallGoodsDetailsActivity target) {
    // Searches the whole window, so the activity's content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallGoodsDetailsActivity_ViewBinding(final MallGoodsDetailsActivity target, View source) {
    this.target = target;

    // Reused for the two clickable views, which need both a typed field and a listener from the
    // same View instance.
    View view;
    target.mFlMallGoodsDetail = Utils.findRequiredViewAsType(source, R.id.fl_mall_goods_detail, "field 'mFlMallGoodsDetail'", FrameLayout.class);
    target.mScrollviewGoodsDetail = Utils.findRequiredViewAsType(source, R.id.scrollview_goods_detail, "field 'mScrollviewGoodsDetail'", GradationScrollView.class);
    // The RollPagerView field is found under the id iv_good_detai_img, so the layout must put a
    // RollPagerView at that id.
    target.mMallRollpagerview = Utils.findRequiredViewAsType(source, R.id.iv_good_detai_img, "field 'mMallRollpagerview'", RollPagerView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvDiscost = Utils.findRequiredViewAsType(source, R.id.tv_discost, "field 'tvDiscost'", TextView.class);
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'tvCost'", TextView.class);
    target.tvOutTotal = Utils.findRequiredViewAsType(source, R.id.tv_outTotal, "field 'tvOutTotal'", TextView.class);
    target.llOffset = Utils.findRequiredViewAsType(source, R.id.ll_offset, "field 'llOffset'", LinearLayout.class);
    target.ivBrandPic = Utils.findRequiredViewAsType(source, R.id.iv_brandPic, "field 'ivBrandPic'", ImageView.class);
    target.tvBrandName = Utils.findRequiredViewAsType(source, R.id.tv_brandName, "field 'tvBrandName'", TextView.class);
    target.tvBrandIntro = Utils.findRequiredViewAsType(source, R.id.tv_brandIntro, "field 'tvBrandIntro'", TextView.class);
    target.brandRight = Utils.findRequiredViewAsType(source, R.id.brand_right, "field 'brandRight'", ImageView.class);
    target.llGoodDetailStore = Utils.findRequiredViewAsType(source, R.id.ll_good_detail_store, "field 'llGoodDetailStore'", RelativeLayout.class);
    target.llGoodDetailParams = Utils.findRequiredViewAsType(source, R.id.ll_good_detail_params, "field 'llGoodDetailParams'", LinearLayout.class);
    target.llGoodDetailNum = Utils.findRequiredViewAsType(source, R.id.ll_good_detail_num, "field 'llGoodDetailNum'", LinearLayout.class);
    target.tvAppraiseNum = Utils.findRequiredViewAsType(source, R.id.tv_appraiseNum, "field 'tvAppraiseNum'", TextView.class);
    target.llGoodDetailEvaluate = Utils.findRequiredViewAsType(source, R.id.ll_good_detail_evaluate, "field 'llGoodDetailEvaluate'", LinearLayout.class);
    target.tvGoodDetailDaodi = Utils.findRequiredViewAsType(source, R.id.tv_good_detail_daodi, "field 'tvGoodDetailDaodi'", TextView.class);
    target.ivGoodDetaiBack = Utils.findRequiredViewAsType(source, R.id.iv_good_detai_back, "field 'ivGoodDetaiBack'", ImageView.class);
    target.ivGoodInfoPic = Utils.findRequiredViewAsType(source, R.id.iv_good_info_pic, "field 'ivGoodInfoPic'", ImageView.class);
    // The lookup and the cast are split so the uncast View can be kept and given a listener. The
    // description names both the field and the method, so a failure message points at both.
    view = Utils.findRequiredView(source, R.id.iv_good_detai_more, "field 'ivGoodDetaiMore' and method 'onViewClicked'");
    target.ivGoodDetaiMore = Utils.castView(view, R.id.iv_good_detai_more, "field 'ivGoodDetaiMore'", ImageView.class);
    // Saved so unbind can later clear the listener on this exact view.
    view2131689776 = view;
    // The debouncing listener filters rapid repeated taps. target is captured as a final parameter
    // and stays reachable from this listener until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llGoodDetail = Utils.findRequiredViewAsType(source, R.id.ll_good_detail, "field 'llGoodDetail'", RelativeLayout.class);
    target.checkboxIsCollect = Utils.findRequiredViewAsType(source, R.id.checkbox_isCollect, "field 'checkboxIsCollect'", CheckBox.class);
    target.tvGoodDetailShopCart = Utils.findRequiredViewAsType(source, R.id.tv_good_detail_shop_cart, "field 'tvGoodDetailShopCart'", TextView.class);
    target.tvGoodDetailBuy = Utils.findRequiredViewAsType(source, R.id.tv_good_detail_buy, "field 'tvGoodDetailBuy'", TextView.class);
    target.llGoodDetailBottom = Utils.findRequiredViewAsType(source, R.id.ll_good_detail_bottom, "field 'llGoodDetailBottom'", LinearLayout.class);
    target.tv_cost_key = Utils.findRequiredViewAsType(source, R.id.tv_cost_key, "field 'tv_cost_key'", TextView.class);
    // Bound like any other field; nothing here configures the WebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.tvTasteNum = Utils.findRequiredViewAsType(source, R.id.tv_tasteNum, "field 'tvTasteNum'", TextView.class);
    // Same split lookup as the "more" image, because this view also routes taps to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_custom_service, "field 'tvCustomService' and method 'onViewClicked'");
    target.tvCustomService = Utils.castView(view, R.id.tv_custom_service, "field 'tvCustomService'", TextView.class);
    view2131689778 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MallGoodsDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target first makes a repeated unbind fail at the check above instead of
    // running again.
    this.target = null;

    target.mFlMallGoodsDetail = null;
    target.mScrollviewGoodsDetail = null;
    target.mMallRollpagerview = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvDiscost = null;
    target.tvCost = null;
    target.tvOutTotal = null;
    target.llOffset = null;
    target.ivBrandPic = null;
    target.tvBrandName = null;
    target.tvBrandIntro = null;
    target.brandRight = null;
    target.llGoodDetailStore = null;
    target.llGoodDetailParams = null;
    target.llGoodDetailNum = null;
    target.tvAppraiseNum = null;
    target.llGoodDetailEvaluate = null;
    target.tvGoodDetailDaodi = null;
    target.ivGoodDetaiBack = null;
    target.ivGoodInfoPic = null;
    target.ivGoodDetaiMore = null;
    target.llGoodDetail = null;
    target.checkboxIsCollect = null;
    target.tvGoodDetailShopCart = null;
    target.tvGoodDetailBuy = null;
    target.llGoodDetailBottom = null;
    target.tv_cost_key = null;
    target.webView = null;
    target.tvTasteNum = null;
    target.tvCustomService = null;

    // The listeners hold the activity through target, so they are detached from the views before
    // the stored references are dropped.
    view2131689776.setOnClickListener(null);
    view2131689776 = null;
    view2131689778.setOnClickListener(null);
    view2131689778 = null;
  }
}

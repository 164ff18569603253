/*
 * Wires the personal tab's layout to MyFragment. Sixteen views are both assigned to fields and
 * given a click listener, nine are display-only fields, and two are click targets with no field.
 * Every listener is a debounced wrapper that passes the tapped view to the single onViewClicked,
 * so the fragment must branch on the view's id. unbind nulls every fragment field first, then
 * removes each listener and drops the view it kept.
 */
package com.fenvinex.tutu.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.tutu.R;

/**
 * Binds the personal tab; its entries route clicks to onViewClicked (tv_share and tv_my_footprint
 * have no field, only the click).
 */
public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbound; the guard in unbind uses this to refuse a second call.
   */
  private MyFragment target;

  /**
   * Each of the eighteen *View fields holds a clickable view only so unbind can remove its
   * listener; for tv_share and tv_my_footprint it is the only reference the binding keeps.
   */
  private View tvMyInfomationView;

  private View tvMyCollectView;

  private View tvMyAllBillView;

  private View tvMyGoodsPayView;

  private View tvMyGoodsDeliveryView;

  private View tvMyGoodsHarvestView;

  private View tvMyGoodsEvaluateView;

  private View tvMyCustomerServiceView;

  private View tvMySettingView;

  private View tvMyTaskView;

  private View tvMyMsgView;

  private View tvMyScoreView;

  private View tvMyRecLocView;

  private View llFansView;

  private View llConedView;

  private View llPostView;

  private View tvShareView;

  private View tvMyFootprintView;

  /**
   * Runs against the already inflated fragment view; a missing id, or a view of an unexpected
   * class, throws here before the fragment uses any of its fields.
   */
  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view: the view is found once, then cast into its
    // field and given its listener.
    View view;
    // The description names both the field and the method, so a failed lookup reports every
    // binding that depends on this id.
    view = Utils.findRequiredView(source, R.id.tv_my_infomation, "field 'mTvMyInfo' and method 'onViewClicked'");
    target.mTvMyInfo = Utils.castView(view, R.id.tv_my_infomation, "field 'mTvMyInfo'", TextView.class);
    // Kept here as well as in the fragment, because unbind nulls the fragment field before it
    // removes the listeners.
    tvMyInfomationView = view;
    // Butter Knife's debounced listener drops a tap that follows another before the reset it posts
    // to the main thread has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view itself; onViewClicked gets no other hint of which entry was
        // pressed.
        target.onViewClicked(p0);
      }
    });
    // iv_my_ico and tv_my_name get fields but no listener.
    target.mIvMyIco = Utils.findRequiredViewAsType(source, R.id.iv_my_ico, "field 'mIvMyIco'", ImageView.class);
    target.mTvMyName = Utils.findRequiredViewAsType(source, R.id.tv_my_name, "field 'mTvMyName'", TextView.class);
    // Each clickable entry gets its own listener instance, and every instance captures the same
    // target.
    view = Utils.findRequiredView(source, R.id.tv_my_collect, "field 'mTvMyCollect' and method 'onViewClicked'");
    target.mTvMyCollect = Utils.castView(view, R.id.tv_my_collect, "field 'mTvMyCollect'", TextView.class);
    tvMyCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The same find, cast, keep and forward steps repeat for every clickable entry through
    // tv_my_rec_loc.
    view = Utils.findRequiredView(source, R.id.tv_my_all_bill, "field 'mTvMyAllBill' and method 'onViewClicked'");
    target.mTvMyAllBill = Utils.castView(view, R.id.tv_my_all_bill, "field 'mTvMyAllBill'", TextView.class);
    tvMyAllBillView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_goods_pay, "field 'mTvMyGoodsPay' and method 'onViewClicked'");
    target.mTvMyGoodsPay = Utils.castView(view, R.id.tv_my_goods_pay, "field 'mTvMyGoodsPay'", TextView.class);
    tvMyGoodsPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_goods_delivery, "field 'mTvMyGoodsDelivery' and method 'onViewClicked'");
    target.mTvMyGoodsDelivery = Utils.castView(view, R.id.tv_my_goods_delivery, "field 'mTvMyGoodsDelivery'", TextView.class);
    tvMyGoodsDeliveryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_goods_harvest, "field 'mTvMyGoodsHarvest' and method 'onViewClicked'");
    target.mTvMyGoodsHarvest = Utils.castView(view, R.id.tv_my_goods_harvest, "field 'mTvMyGoodsHarvest'", TextView.class);
    tvMyGoodsHarvestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_goods_evaluate, "field 'mTvMyGoodsEvaluate' and method 'onViewClicked'");
    target.mTvMyGoodsEvaluate = Utils.castView(view, R.id.tv_my_goods_evaluate, "field 'mTvMyGoodsEvaluate'", TextView.class);
    tvMyGoodsEvaluateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_customer_service, "field 'mTvMyCustomerService' and method 'onViewClicked'");
    target.mTvMyCustomerService = Utils.castView(view, R.id.tv_my_customer_service, "field 'mTvMyCustomerService'", TextView.class);
    tvMyCustomerServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_setting, "field 'mTvMySetting' and method 'onViewClicked'");
    target.mTvMySetting = Utils.castView(view, R.id.tv_my_setting, "field 'mTvMySetting'", TextView.class);
    tvMySettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_task, "field 'mTvMyTask' and method 'onViewClicked'");
    target.mTvMyTask = Utils.castView(view, R.id.tv_my_task, "field 'mTvMyTask'", TextView.class);
    tvMyTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_msg, "field 'mTvMyMsg' and method 'onViewClicked'");
    target.mTvMyMsg = Utils.castView(view, R.id.tv_my_msg, "field 'mTvMyMsg'", TextView.class);
    tvMyMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_score, "field 'mTvMyScore' and method 'onViewClicked'");
    target.mTvMyScore = Utils.castView(view, R.id.tv_my_score, "field 'mTvMyScore'", TextView.class);
    tvMyScoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_rec_loc, "field 'mTvMyRecLoc' and method 'onViewClicked'");
    target.mTvMyRecLoc = Utils.castView(view, R.id.tv_my_rec_loc, "field 'mTvMyRecLoc'", TextView.class);
    tvMyRecLocView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_my_ico_bg gets a field only, with no listener.
    target.mIvMyIcoBg = Utils.findRequiredViewAsType(source, R.id.iv_my_ico_bg, "field 'mIvMyIcoBg'", ImageView.class);
    // ll_fans, ll_coned and ll_post bind as LinearLayout, so the listener sits on each whole
    // container.
    view = Utils.findRequiredView(source, R.id.ll_fans, "field 'mLlFans' and method 'onViewClicked'");
    target.mLlFans = Utils.castView(view, R.id.ll_fans, "field 'mLlFans'", LinearLayout.class);
    llFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_coned, "field 'mLlConed' and method 'onViewClicked'");
    target.mLlConed = Utils.castView(view, R.id.ll_coned, "field 'mLlConed'", LinearLayout.class);
    llConedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_post, "field 'mLlPost' and method 'onViewClicked'");
    target.mLlPost = Utils.castView(view, R.id.ll_post, "field 'mLlPost'", LinearLayout.class);
    llPostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The six views from here through tv_my_dongtai_number are display-only and get no listener.
    target.mIvMyGender = Utils.findRequiredViewAsType(source, R.id.iv_my_gender, "field 'mIvMyGender'", ImageView.class);
    target.mTvMyAge = Utils.findRequiredViewAsType(source, R.id.tv_my_age, "field 'mTvMyAge'", TextView.class);
    target.mTvMyLocation = Utils.findRequiredViewAsType(source, R.id.tv_my_location, "field 'mTvMyLocation'", TextView.class);
    target.mTvMyFansNumber = Utils.findRequiredViewAsType(source, R.id.tv_my_fans_number, "field 'mTvMyFansNumber'", TextView.class);
    target.mTvMyGuanzhuNumber = Utils.findRequiredViewAsType(source, R.id.tv_my_guanzhu_number, "field 'mTvMyGuanzhuNumber'", TextView.class);
    target.mTvMyDongtaiNumber = Utils.findRequiredViewAsType(source, R.id.tv_my_dongtai_number, "field 'mTvMyDongtaiNumber'", TextView.class);
    // tv_share is looked up only for its tap: there is no field to cast into, so the description
    // names just the method.
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_my_footprint follows the same click-only steps.
    view = Utils.findRequiredView(source, R.id.tv_my_footprint, "method 'onViewClicked'");
    tvMyFootprintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * this.target is nulled first; after that the fragment fields and the kept views are cleared
   * separately.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the fields can still be cleared after this.target is nulled.
    MyFragment target = this.target;
    // Refuses a second unbind, in which the kept views below would already be null and
    // setOnClickListener on them would fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the 25 fragment fields so the fragment stops referencing this layout's views after
    // unbind.
    target.mTvMyInfo = null;
    target.mIvMyIco = null;
    target.mTvMyName = null;
    target.mTvMyCollect = null;
    target.mTvMyAllBill = null;
    target.mTvMyGoodsPay = null;
    target.mTvMyGoodsDelivery = null;
    target.mTvMyGoodsHarvest = null;
    target.mTvMyGoodsEvaluate = null;
    target.mTvMyCustomerService = null;
    target.mTvMySetting = null;
    target.mTvMyTask = null;
    target.mTvMyMsg = null;
    target.mTvMyScore = null;
    target.mTvMyRecLoc = null;
    target.mIvMyIcoBg = null;
    target.mLlFans = null;
    target.mLlConed = null;
    target.mLlPost = null;
    target.mIvMyGender = null;
    target.mTvMyAge = null;
    target.mTvMyLocation = null;
    target.mTvMyFansNumber = null;
    target.mTvMyGuanzhuNumber = null;
    target.mTvMyDongtaiNumber = null;

    // Each listener captures target, so removing it stops a view that outlives the binding from
    // calling into the fragment; nulling the field then lets go of the view.
    tvMyInfomationView.setOnClickListener(null);
    tvMyInfomationView = null;
    tvMyCollectView.setOnClickListener(null);
    tvMyCollectView = null;
    tvMyAllBillView.setOnClickListener(null);
    tvMyAllBillView = null;
    tvMyGoodsPayView.setOnClickListener(null);
    tvMyGoodsPayView = null;
    tvMyGoodsDeliveryView.setOnClickListener(null);
    tvMyGoodsDeliveryView = null;
    tvMyGoodsHarvestView.setOnClickListener(null);
    tvMyGoodsHarvestView = null;
    tvMyGoodsEvaluateView.setOnClickListener(null);
    tvMyGoodsEvaluateView = null;
    tvMyCustomerServiceView.setOnClickListener(null);
    tvMyCustomerServiceView = null;
    tvMySettingView.setOnClickListener(null);
    tvMySettingView = null;
    tvMyTaskView.setOnClickListener(null);
    tvMyTaskView = null;
    tvMyMsgView.setOnClickListener(null);
    tvMyMsgView = null;
    tvMyScoreView.setOnClickListener(null);
    tvMyScoreView = null;
    tvMyRecLocView.setOnClickListener(null);
    tvMyRecLocView = null;
    llFansView.setOnClickListener(null);
    llFansView = null;
    llConedView.setOnClickListener(null);
    llConedView = null;
    llPostView.setOnClickListener(null);
    llPostView = null;
    // The click-only views are detached the same way, even though the fragment never held them.
    tvShareView.setOnClickListener(null);
    tvShareView = null;
    tvMyFootprintView.setOnClickListener(null);
    tvMyFootprintView = null;
  }
}

/*
 * Binds the five bill-status labels, an indicator image and a ViewPager of MyAllBillsActivity.
 * Clicks on all five labels go to the single onViewClicked(View), which gets the clicked view and
 * so must tell the labels apart itself. Each clickable view is also kept in a private field here,
 * so unbind can detach its listener after the activity's fields are nulled. Binding must happen
 * after the layout is set, and unbind may run only once.
 */
package com.fenvinex.tutu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.tutu.R;

public class MyAllBillsActivity_ViewBinding implements Unbinder {
  private MyAllBillsActivity target;

  /**
   * These copies exist apart from target.tvAll and the others because unbind nulls the target
   * fields first and still needs the views to clear their listeners.
   */
  private View tvAllView;
  private View tvPayView;
  private View tvDeliveryView;
  private View tvHarvestView;
  private View tvEvaluateView;

  @UiThread
  public MyAllBillsActivity_ViewBinding(MyAllBillsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAllBillsActivity_ViewBinding(final MyAllBillsActivity target, View source) {
    this.target = target;

    View view;
    // Lookup and cast are split so one view can be both stored as a TextView and given a listener;
    // findRequiredView throws IllegalStateException when the id is absent, and castView throws it
    // when the type differs.
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onViewClicked'");
    target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
    tvAllView = view;
    // DebouncingOnClickListener drops any click that arrives before its posted re-enable runs on
    // the main thread, so two fast taps give one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view itself, so the activity can branch on its id to know which label
        // was pressed.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
    tvPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delivery, "field 'tvDelivery' and method 'onViewClicked'");
    target.tvDelivery = Utils.castView(view, R.id.tv_delivery, "field 'tvDelivery'", TextView.class);
    tvDeliveryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_harvest, "field 'tvHarvest' and method 'onViewClicked'");
    target.tvHarvest = Utils.castView(view, R.id.tv_harvest, "field 'tvHarvest'", TextView.class);
    tvHarvestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_evaluate, "field 'tvEvaluate' and method 'onViewClicked'");
    target.tvEvaluate = Utils.castView(view, R.id.tv_evaluate, "field 'tvEvaluate'", TextView.class);
    tvEvaluateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The indicator and the pager take no clicks, so they are bound in one step and have no
    // private copy.
    target.ivCommunityLine = Utils.findRequiredViewAsType(source, R.id.iv_community_line, "field 'ivCommunityLine'", ImageView.class);
    target.allBillsViewpager = Utils.findRequiredViewAsType(source, R.id.all_bills_viewpager, "field 'allBillsViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAllBillsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAll = null;
    target.tvPay = null;
    target.tvDelivery = null;
    target.tvHarvest = null;
    target.tvEvaluate = null;
    target.ivCommunityLine = null;
    target.allBillsViewpager = null;

    // Each anonymous listener captures the final target, so leaving it on the view would keep the
    // activity reachable from that view.
    tvAllView.setOnClickListener(null);
    tvAllView = null;
    tvPayView.setOnClickListener(null);
    tvPayView = null;
    tvDeliveryView.setOnClickListener(null);
    tvDeliveryView = null;
    tvHarvestView.setOnClickListener(null);
    tvHarvestView = null;
    tvEvaluateView.setOnClickListener(null);
    tvEvaluateView = null;
  }
}

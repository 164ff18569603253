/*
 * Binds eight required views of the single-order confirm screen into ShoppingCommitBillActivity's
 * fields and attaches debouncing listeners. The submit label's listener is always set; the coupon
 * label's listener is set only if that view is found. The coupon reference stays null when source
 * lacks the view, and unbind checks for that before detaching. A missing required view throws
 * IllegalStateException during construction, and any fields assigned before the throw stay set.
 */
package com.fenvinex.tutu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.tutu.R;

/**
 * Binds the confirm-order screen of ShoppingCommitBillActivity and routes the submit button and the
 * coupon label to onViewClicked(View).
 */
public class ShoppingCommitBillActivity_ViewBinding implements Unbinder {
  private ShoppingCommitBillActivity target;

  /**
   * Kept so unbind can detach the submit listener after target.tvCommitBillSubmit is nulled.
   */
  private View tvCommitBillSubmitView;

  /**
   * Stays null when tv_red_packet was not found at bind time; no activity field holds this view.
   */
  private View tvRedPacketView;

  @UiThread
  public ShoppingCommitBillActivity_ViewBinding(ShoppingCommitBillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShoppingCommitBillActivity_ViewBinding(final ShoppingCommitBillActivity target, View source) {
    this.target = target;

    View view;
    target.tvCommitBillNum = Utils.findRequiredViewAsType(source, R.id.tv_commit_bill_num, "field 'tvCommitBillNum'", TextView.class);
    target.tvCommitBillPrice = Utils.findRequiredViewAsType(source, R.id.tv_commit_bill_price, "field 'tvCommitBillPrice'", TextView.class);
    // The submit label is both stored on the activity and wired to onViewClicked, so lookup and
    // cast are done as two steps on one view.
    view = Utils.findRequiredView(source, R.id.tv_commit_bill_submit, "field 'tvCommitBillSubmit' and method 'onViewClicked'");
    target.tvCommitBillSubmit = Utils.castView(view, R.id.tv_commit_bill_submit, "field 'tvCommitBillSubmit'", TextView.class);
    tvCommitBillSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.lvCommitBill = Utils.findRequiredViewAsType(source, R.id.lv_commit_bill, "field 'lvCommitBill'", ListView.class);
    // Bound by type only; the address block takes no click listener here.
    target.llShoppingAddress = Utils.findRequiredViewAsType(source, R.id.ll_shopping_address, "field 'llShoppingAddress'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // tv_red_packet lives in the list footer, which initData inflates after binding, so it is
    // looked up as an optional view: absent here, it gets no listener.
    view = source.findViewById(R.id.tv_red_packet);
    if (view != null) {
      // Only the private reference and the listener are set; target gets no field for this view.
      tvRedPacketView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingCommitBillActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommitBillNum = null;
    target.tvCommitBillPrice = null;
    target.tvCommitBillSubmit = null;
    target.tvAddress = null;
    target.lvCommitBill = null;
    target.llShoppingAddress = null;
    target.tvName = null;
    target.tvPhone = null;

    tvCommitBillSubmitView.setOnClickListener(null);
    tvCommitBillSubmitView = null;
    // Matches the optional lookup: without this check, unbind would throw a NullPointerException
    // when the coupon label was never found.
    if (tvRedPacketView != null) {
      tvRedPacketView.setOnClickListener(null);
      tvRedPacketView = null;
    }
  }
}

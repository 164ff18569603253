/*
 * Binds the same views as ShoppingCommitBillActivity_ViewBinding, in a different order, for
 * ShoppingCommitBillsActivity. Seven required views are bound by type, the submit label is then
 * bound and given a debouncing listener, and the coupon label is looked up last as an optional
 * view. view2131689889 holds the submit label and view2131689891 the coupon label for unbind; the
 * second stays null when the lookup finds nothing.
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
 * Binds the cart confirm-order screen of ShoppingCommitBillsActivity and routes the submit button and
 * the coupon label to onViewClicked(View).
 */
public class ShoppingCommitBillsActivity_ViewBinding implements Unbinder {
  private ShoppingCommitBillsActivity target;

  /**
   * Reference to the submit label, kept so unbind can detach its listener after
   * target.tvCommitBillSubmit is nulled.
   */
  private View view2131689889;

  /**
   * Reference to the coupon label; non-null only if tv_red_packet existed under source during
   * construction.
   */
  private View view2131689891;

  @UiThread
  public ShoppingCommitBillsActivity_ViewBinding(ShoppingCommitBillsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShoppingCommitBillsActivity_ViewBinding(final ShoppingCommitBillsActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups run first, so a missing one throws before either listener is attached.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.llShoppingAddress = Utils.findRequiredViewAsType(source, R.id.ll_shopping_address, "field 'llShoppingAddress'", LinearLayout.class);
    target.lvCommitBill = Utils.findRequiredViewAsType(source, R.id.lv_commit_bill, "field 'lvCommitBill'", ListView.class);
    target.tvCommitBillNum = Utils.findRequiredViewAsType(source, R.id.tv_commit_bill_num, "field 'tvCommitBillNum'", TextView.class);
    target.tvCommitBillPrice = Utils.findRequiredViewAsType(source, R.id.tv_commit_bill_price, "field 'tvCommitBillPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_commit_bill_submit, "field 'tvCommitBillSubmit' and method 'onViewClicked'");
    target.tvCommitBillSubmit = Utils.castView(view, R.id.tv_commit_bill_submit, "field 'tvCommitBillSubmit'", TextView.class);
    view2131689889 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the submit label itself; the coupon listener below passes its own view to the same
        // method.
        target.onViewClicked(p0);
      }
    });
    // tv_red_packet lives in the list footer, which initData inflates after binding,
    // so it is looked up as an optional view: absent here, it gets no listener.
    view = source.findViewById(R.id.tv_red_packet);
    if (view != null) {
      view2131689891 = view;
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
    ShoppingCommitBillsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.llShoppingAddress = null;
    target.lvCommitBill = null;
    target.tvCommitBillNum = null;
    target.tvCommitBillPrice = null;
    target.tvCommitBillSubmit = null;

    view2131689889.setOnClickListener(null);
    view2131689889 = null;
    // Skipped when the coupon label was absent at bind time, which avoids a NullPointerException
    // on the call below.
    if (view2131689891 != null) {
      view2131689891.setOnClickListener(null);
      view2131689891 = null;
    }
  }
}

/*
 * Connects a BillPayActivity instance to the views in its layout. The constructor finds the
 * account text, the two payment check boxes and the submit text by id, stores each in the
 * activity's fields, and gives the submit view a debounced click listener that calls the
 * activity's onViewClicked. unbind reverses this by clearing the fields and detaching the
 * listener. It works once per binding, because a second call finds the target already null and
 * throws.
 */
package com.fenvinex.tutu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.tutu.R;

public class BillPayActivity_ViewBinding implements Unbinder {
  private BillPayActivity target;

  /**
   * Kept apart from the activity field so unbind can still detach the click listener after it has
   * nulled the activity's reference.
   */
  private View tvPayBillSubmitView;

  @UiThread
  public BillPayActivity_ViewBinding(BillPayActivity target) {
    // Searches from the window's decor view, so each required id must exist somewhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BillPayActivity_ViewBinding(final BillPayActivity target, View source) {
    this.target = target;

    target.tvMoneyAccount = Utils.findRequiredViewAsType(source, R.id.tv_money_account, "field 'tvMoneyAccount'", TextView.class);
    target.cbPayBillWithAli = Utils.findRequiredViewAsType(source, R.id.cb_pay_bill_with_ali, "field 'cbPayBillWithAli'", CheckBox.class);
    target.cbPayBillWithWechat = Utils.findRequiredViewAsType(source, R.id.cb_pay_bill_with_wechat, "field 'cbPayBillWithWechat'", CheckBox.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_pay_bill_submit, "field 'tvPayBillSubmit' and method 'onViewClicked'");
    target.tvPayBillSubmit = Utils.castView(view, R.id.tv_pay_bill_submit, "field 'tvPayBillSubmit'", TextView.class);
    tvPayBillSubmitView = view;
    // DebouncingOnClickListener suppresses repeated clicks in quick succession, so rapid taps on
    // submit do not call onViewClicked several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BillPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means a later unbind call fails the check above instead of
    // clearing a second time.
    this.target = null;

    target.tvMoneyAccount = null;
    target.cbPayBillWithAli = null;
    target.cbPayBillWithWechat = null;
    target.tvPayBillSubmit = null;

    tvPayBillSubmitView.setOnClickListener(null);
    tvPayBillSubmitView = null;
  }
}

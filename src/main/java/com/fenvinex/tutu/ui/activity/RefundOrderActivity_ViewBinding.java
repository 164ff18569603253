/*
 * Connects RefundOrderActivity's four annotated view fields to the views in its layout and clears
 * them again. The constructors look each view up by id under the given root, the window's decor
 * view by default, and cast it to the field's type. unbind nulls the same fields and refuses a
 * second call.
 */
package com.fenvinex.tutu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvinex.tutu.R;

public class RefundOrderActivity_ViewBinding implements Unbinder {
  private RefundOrderActivity target;

  @UiThread
  public RefundOrderActivity_ViewBinding(RefundOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundOrderActivity_ViewBinding(RefundOrderActivity target, View source) {
    this.target = target;

    // The quoted field description goes into the error raised when the id is absent or the view
    // has another type.
    target.ed_refundMoney = Utils.findRequiredViewAsType(source, R.id.ed_refundMoney, "field 'ed_refundMoney'", EditText.class);
    target.tv_refundType = Utils.findRequiredViewAsType(source, R.id.tv_refundType, "field 'tv_refundType'", TextView.class);
    target.ed_refundReason = Utils.findRequiredViewAsType(source, R.id.ed_refundReason, "field 'ed_refundReason'", EditText.class);
    target.bt_submit = Utils.findRequiredViewAsType(source, R.id.bt_submit, "field 'bt_submit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundOrderActivity target = this.target;
    // target is nulled just below, so a second unbind reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_refundMoney = null;
    target.tv_refundType = null;
    target.ed_refundReason = null;
    target.bt_submit = null;
  }
}

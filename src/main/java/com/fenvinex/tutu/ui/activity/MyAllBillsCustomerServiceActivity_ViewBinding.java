/*
 * Finds the activity's list and empty-state layout by id and assigns them to its fields; unbind
 * sets both fields back to null and works only once.
 */
package com.fenvinex.tutu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.ui.view.XListView;

public class MyAllBillsCustomerServiceActivity_ViewBinding implements Unbinder {
  private MyAllBillsCustomerServiceActivity target;

  @UiThread
  public MyAllBillsCustomerServiceActivity_ViewBinding(
      MyAllBillsCustomerServiceActivity target) {
    // Searches from the window's decor view, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAllBillsCustomerServiceActivity_ViewBinding(MyAllBillsCustomerServiceActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType checks that each view exists and has the expected type, and the
    // field-name text is used in its error message.
    target.lvCustomerService = Utils.findRequiredViewAsType(source, R.id.lv_customer_service, "field 'lvCustomerService'", XListView.class);
    target.layout_notDate = Utils.findRequiredViewAsType(source, R.id.layout_notDate, "field 'layout_notDate'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAllBillsCustomerServiceActivity target = this.target;
    // target is set to null next, so a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvCustomerService = null;
    target.layout_notDate = null;
  }
}

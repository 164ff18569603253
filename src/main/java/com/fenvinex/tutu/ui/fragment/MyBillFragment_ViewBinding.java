/*
 * Connects MyBillFragment's lvBill field to the XListView with id lv_bill in the given root view
 * and fails if that view is missing or of another type. unbind sets the field to null, and a
 * second call throws IllegalStateException.
 */
package com.fenvinex.tutu.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.ui.view.XListView;

public class MyBillFragment_ViewBinding implements Unbinder {
  private MyBillFragment target;

  @UiThread
  public MyBillFragment_ViewBinding(MyBillFragment target, View source) {
    this.target = target;

    target.lvBill = Utils.findRequiredViewAsType(source, R.id.lv_bill, "field 'lvBill'", XListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBillFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvBill = null;
  }
}

/*
 * Connects a MyBillDetailListViewBaseAdapter.ViewHolderStore to the three views of a store header
 * row, finding each by id in the row view and releasing them in unbind, which throws if called a
 * second time.
 */
package com.fenvinex.tutu.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvinex.tutu.R;

public class MyBillDetailListViewBaseAdapter$ViewHolderStore_ViewBinding implements Unbinder {
  private MyBillDetailListViewBaseAdapter.ViewHolderStore target;

  @UiThread
  public MyBillDetailListViewBaseAdapter$ViewHolderStore_ViewBinding(
      MyBillDetailListViewBaseAdapter.ViewHolderStore target, View source) {
    this.target = target;

    // A missing id or a view of another type stops binding here, and the quoted field name goes
    // into the error message.
    target.ivBillStoreIco = Utils.findRequiredViewAsType(source, R.id.iv_bill_store_ico, "field 'ivBillStoreIco'", ImageView.class);
    target.tvBillStoreName = Utils.findRequiredViewAsType(source, R.id.tv_bill_store_name, "field 'tvBillStoreName'", TextView.class);
    target.tvBillState = Utils.findRequiredViewAsType(source, R.id.tv_bill_state, "field 'tvBillState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBillDetailListViewBaseAdapter.ViewHolderStore target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBillStoreIco = null;
    target.tvBillStoreName = null;
    target.tvBillState = null;
  }
}

/*
 * Binds the icon, name and order-state views of a store header row into a ViewHolderStore, and
 * clears them on unbind. Binding and clearing cover the same three fields.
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

public class MyBillsListViewBaseAdapter$BillsItemBaseAdapter$ViewHolderStore_ViewBinding implements Unbinder {
  private MyBillsListViewBaseAdapter.BillsItemBaseAdapter.ViewHolderStore target;

  @UiThread
  public MyBillsListViewBaseAdapter$BillsItemBaseAdapter$ViewHolderStore_ViewBinding(MyBillsListViewBaseAdapter.BillsItemBaseAdapter.ViewHolderStore target,
      View source) {
    this.target = target;

    // Construction fails here if the store row layout lacks this id.
    target.ivBillStoreIco = Utils.findRequiredViewAsType(source, R.id.iv_bill_store_ico, "field 'ivBillStoreIco'", ImageView.class);
    target.tvBillStoreName = Utils.findRequiredViewAsType(source, R.id.tv_bill_store_name, "field 'tvBillStoreName'", TextView.class);
    target.tvBillState = Utils.findRequiredViewAsType(source, R.id.tv_bill_state, "field 'tvBillState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBillsListViewBaseAdapter.BillsItemBaseAdapter.ViewHolderStore target = this.target;
    // Reading target and nulling it first makes a second unbind call fail with this exception
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBillStoreIco = null;
    target.tvBillStoreName = null;
    target.tvBillState = null;
  }
}

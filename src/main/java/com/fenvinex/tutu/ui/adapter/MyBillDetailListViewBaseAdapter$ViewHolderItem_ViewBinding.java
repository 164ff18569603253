/*
 * Connects a MyBillDetailListViewBaseAdapter.ViewHolderItem to the views of one product row. The
 * constructor looks up seven views by id inside the given row view and stores each in the holder's
 * matching field, and unbind clears them again. Utils.findRequiredViewAsType fails at bind time
 * when an id is absent or the view has another type, and its description string names the field in
 * that error.
 */
package com.fenvinex.tutu.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvinex.tutu.R;

public class MyBillDetailListViewBaseAdapter$ViewHolderItem_ViewBinding implements Unbinder {
  private MyBillDetailListViewBaseAdapter.ViewHolderItem target;

  @UiThread
  public MyBillDetailListViewBaseAdapter$ViewHolderItem_ViewBinding(
      MyBillDetailListViewBaseAdapter.ViewHolderItem target, View source) {
    this.target = target;

    target.llBillsGood = Utils.findRequiredViewAsType(source, R.id.ll_bills_good, "field 'llBillsGood'", LinearLayout.class);
    target.ivBillItemIco = Utils.findRequiredViewAsType(source, R.id.iv_bill_item_ico, "field 'ivBillItemIco'", ImageView.class);
    target.tvBillItemName = Utils.findRequiredViewAsType(source, R.id.tv_bill_item_name, "field 'tvBillItemName'", TextView.class);
    target.tvBillItemCategory = Utils.findRequiredViewAsType(source, R.id.tv_bill_item_category, "field 'tvBillItemCategory'", TextView.class);
    target.tvBillItemCost = Utils.findRequiredViewAsType(source, R.id.tv_bill_item_cost, "field 'tvBillItemCost'", TextView.class);
    target.tvBillItemPrice = Utils.findRequiredViewAsType(source, R.id.tv_bill_item_price, "field 'tvBillItemPrice'", TextView.class);
    target.tvBillItemNum = Utils.findRequiredViewAsType(source, R.id.tv_bill_item_num, "field 'tvBillItemNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind may run only once: it drops the target first and throws on a second call, then nulls
    // each field so the holder no longer keeps the row's views.
    MyBillDetailListViewBaseAdapter.ViewHolderItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBillsGood = null;
    target.ivBillItemIco = null;
    target.tvBillItemName = null;
    target.tvBillItemCategory = null;
    target.tvBillItemCost = null;
    target.tvBillItemPrice = null;
    target.tvBillItemNum = null;
  }
}

/*
 * Wires the six views of one product row in the nested bill list into a ViewHolderItem and
 * releases them again. The constructor looks up each view by id inside the inflated row and stores
 * it in the holder's field, and unbind nulls those same fields and may run only once.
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

public class MyBillsListViewBaseAdapter$BillsItemBaseAdapter$ViewHolderItem_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, which marks the bindings as cleared.
   */
  private MyBillsListViewBaseAdapter.BillsItemBaseAdapter.ViewHolderItem target;

  @UiThread
  public MyBillsListViewBaseAdapter$BillsItemBaseAdapter$ViewHolderItem_ViewBinding(MyBillsListViewBaseAdapter.BillsItemBaseAdapter.ViewHolderItem target,
      View source) {
    this.target = target;

    // Each lookup searches the row view for the id and casts the result. A missing view or a wrong
    // type throws, and the quoted field name appears in that error.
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
    MyBillsListViewBaseAdapter.BillsItemBaseAdapter.ViewHolderItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBillItemIco = null;
    target.tvBillItemName = null;
    target.tvBillItemCategory = null;
    target.tvBillItemCost = null;
    target.tvBillItemPrice = null;
    target.tvBillItemNum = null;
  }
}

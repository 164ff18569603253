/*
 * Binds the views of one order card into MyBillsListViewBaseAdapter.ViewHolder: the nested product
 * list, the coupon label and amount, the total, and the action button with its container. It runs
 * once for each newly inflated order row. Unbind nulls the same six fields and throws if it is
 * called again.
 */
package com.fenvinex.tutu.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.ui.view.CustomListView;

public class MyBillsListViewBaseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyBillsListViewBaseAdapter.ViewHolder target;

  @UiThread
  public MyBillsListViewBaseAdapter$ViewHolder_ViewBinding(MyBillsListViewBaseAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The nested list is fetched as CustomListView, so the row layout must declare that view class
    // under this id or construction throws.
    target.lvBill = Utils.findRequiredViewAsType(source, R.id.lv_bill, "field 'lvBill'", CustomListView.class);
    target.tvBillRedpacket = Utils.findRequiredViewAsType(source, R.id.tv_bill_redpacket, "field 'tvBillRedpacket'", TextView.class);
    target.tvBillRedpacketMoney = Utils.findRequiredViewAsType(source, R.id.tv_bill_redpacket_money, "field 'tvBillRedpacketMoney'", TextView.class);
    target.tvBillCost = Utils.findRequiredViewAsType(source, R.id.tv_bill_cost, "field 'tvBillCost'", TextView.class);
    target.llBillSubmit = Utils.findRequiredViewAsType(source, R.id.ll_bill_submit, "field 'llBillSubmit'", LinearLayout.class);
    target.tvBillSubmit = Utils.findRequiredViewAsType(source, R.id.tv_bill_submit, "field 'tvBillSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // @CallSuper requires any override to call this method, so the holder's fields are released
    // together with the target reference.
    MyBillsListViewBaseAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvBill = null;
    target.tvBillRedpacket = null;
    target.tvBillRedpacketMoney = null;
    target.tvBillCost = null;
    target.llBillSubmit = null;
    target.tvBillSubmit = null;
  }
}

/*
 * Looks up the bill detail screen's views under a source view and stores them in a
 * MyBillDetailActivity's fields. It also sends taps on the copy, refund, receive and pay text
 * views to that activity's onViewClicked. The constructor needs the layout holding these ids to be
 * in place already, because each lookup is required and fails with the field description when a
 * view is missing or has another type. unbind reverses the work once: it clears every field it set
 * and detaches the four listeners, and a second call throws.
 */
package com.fenvinex.tutu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.ui.view.CustomListView;

public class MyBillDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here marks the bindings as already
   * released.
   */
  private MyBillDetailActivity target;

  /**
   * The four views below keep the clickable views so unbind can remove their listeners; each is
   * the same object stored in the matching target field.
   */
  private View view2131689831;

  private View view2131689836;

  private View view2131689837;

  private View view2131689840;

  /**
   * Binds against the activity's whole window by using its decor view as the search root, so the
   * activity's content must already be set.
   */
  @UiThread
  public MyBillDetailActivity_ViewBinding(MyBillDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBillDetailActivity_ViewBinding(final MyBillDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup searches the source view's tree by id and casts to the given class; the quoted
    // text only appears in the error raised when the view is absent or of the wrong type.
    target.tvBillDetailState = Utils.findRequiredViewAsType(source, R.id.tv_bill_detail_state, "field 'tvBillDetailState'", TextView.class);
    target.tvBillDetailCustomerTime = Utils.findRequiredViewAsType(source, R.id.tv_bill_detail_customer_time, "field 'tvBillDetailCustomerTime'", TextView.class);
    target.tvBillDetailCustomerReason = Utils.findRequiredViewAsType(source, R.id.tv_bill_detail_customer_reason, "field 'tvBillDetailCustomerReason'", TextView.class);
    target.tvBillDetailNamePhone = Utils.findRequiredViewAsType(source, R.id.tv_bill_detail_name_phone, "field 'tvBillDetailNamePhone'", TextView.class);
    target.tvBillDetailAddress = Utils.findRequiredViewAsType(source, R.id.tv_bill_detail_address, "field 'tvBillDetailAddress'", TextView.class);
    target.lvBillDetail = Utils.findRequiredViewAsType(source, R.id.lv_bill_detail, "field 'lvBillDetail'", CustomListView.class);
    target.tvBillDetailRedpacketMoney = Utils.findRequiredViewAsType(source, R.id.tv_bill_detail_redpacket_money, "field 'tvBillDetailRedpacketMoney'", TextView.class);
    target.llBillDetailRedpacket = Utils.findRequiredViewAsType(source, R.id.ll_bill_detail_redpacket, "field 'llBillDetailRedpacket'", LinearLayout.class);
    target.tvBillDetailCost = Utils.findRequiredViewAsType(source, R.id.tv_bill_detail_cost, "field 'tvBillDetailCost'", TextView.class);
    target.tvBillDetailSerialNumber = Utils.findRequiredViewAsType(source, R.id.tv_bill_detail_serial_number, "field 'tvBillDetailSerialNumber'", TextView.class);
    // Clickable views are found once as plain Views so that one instance serves the field cast,
    // the saved reference and the listener; the description names both the field and the method,
    // so a missing view points at both uses.
    view = Utils.findRequiredView(source, R.id.tv_bill_detail_copy, "field 'tvBillDetailCopy' and method 'onViewClicked'");
    target.tvBillDetailCopy = Utils.castView(view, R.id.tv_bill_detail_copy, "field 'tvBillDetailCopy'", TextView.class);
    view2131689831 = view;
    // The debouncing listener drops a tap that arrives while a previous one is still being
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same method with the tapped view, so the activity must tell
        // copy, refund, receive and pay apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    target.tvBillDetailCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_bill_detail_create_time, "field 'tvBillDetailCreateTime'", TextView.class);
    target.tvBillDetailPayTime = Utils.findRequiredViewAsType(source, R.id.tv_bill_detail_pay_time, "field 'tvBillDetailPayTime'", TextView.class);
    target.tvBillDetailRemark = Utils.findRequiredViewAsType(source, R.id.tv_bill_detail_remark, "field 'tvBillDetailRemark'", TextView.class);
    target.guessYouLikeRecyclerView = Utils.findRequiredViewAsType(source, R.id.guess_you_like_recyclerView, "field 'guessYouLikeRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_bill_detail_refund, "field 'tvBillDetailRefund' and method 'onViewClicked'");
    target.tvBillDetailRefund = Utils.castView(view, R.id.tv_bill_detail_refund, "field 'tvBillDetailRefund'", TextView.class);
    view2131689836 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bill_detail_receive, "field 'tvBillDetailReceive' and method 'onViewClicked'");
    target.tvBillDetailReceive = Utils.castView(view, R.id.tv_bill_detail_receive, "field 'tvBillDetailReceive'", TextView.class);
    view2131689837 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBillDetailReceive = Utils.findRequiredViewAsType(source, R.id.ll_bill_detail_receive, "field 'llBillDetailReceive'", LinearLayout.class);
    target.tvBillDetailCostMoney = Utils.findRequiredViewAsType(source, R.id.tv_bill_detail_cost_money, "field 'tvBillDetailCostMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_bill_detail_pay, "field 'tvBillDetailPay' and method 'onViewClicked'");
    target.tvBillDetailPay = Utils.castView(view, R.id.tv_bill_detail_pay, "field 'tvBillDetailPay'", TextView.class);
    view2131689840 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBillDetailPay = Utils.findRequiredViewAsType(source, R.id.ll_bill_detail_pay, "field 'llBillDetailPay'", LinearLayout.class);
    target.llGuessLike = Utils.findRequiredViewAsType(source, R.id.ll_guess_like, "field 'llGuessLike'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local first, so the check and the clearing below work on one reference even
    // after the field is nulled.
    MyBillDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind hits the check above and throws instead of
    // touching the views again.
    this.target = null;

    // Nulling each field drops the activity's references to the views, so none of these fields may
    // be used after this point.
    target.tvBillDetailState = null;
    target.tvBillDetailCustomerTime = null;
    target.tvBillDetailCustomerReason = null;
    target.tvBillDetailNamePhone = null;
    target.tvBillDetailAddress = null;
    target.lvBillDetail = null;
    target.tvBillDetailRedpacketMoney = null;
    target.llBillDetailRedpacket = null;
    target.tvBillDetailCost = null;
    target.tvBillDetailSerialNumber = null;
    target.tvBillDetailCopy = null;
    target.tvBillDetailCreateTime = null;
    target.tvBillDetailPayTime = null;
    target.tvBillDetailRemark = null;
    target.guessYouLikeRecyclerView = null;
    target.tvBillDetailRefund = null;
    target.tvBillDetailReceive = null;
    target.llBillDetailReceive = null;
    target.tvBillDetailCostMoney = null;
    target.tvBillDetailPay = null;
    target.llBillDetailPay = null;
    target.llGuessLike = null;
    target.scrollView = null;

    // Listeners are removed before the saved references are dropped; otherwise the views would
    // keep calling into the activity through the anonymous listeners, which hold it.
    view2131689831.setOnClickListener(null);
    view2131689831 = null;
    view2131689836.setOnClickListener(null);
    view2131689836 = null;
    view2131689837.setOnClickListener(null);
    view2131689837 = null;
    view2131689840.setOnClickListener(null);
    view2131689840 = null;
  }
}

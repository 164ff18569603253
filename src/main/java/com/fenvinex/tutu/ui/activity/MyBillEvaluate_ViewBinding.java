/*
 * Binds the product list and the submit label of MyBillEvaluate, and sends submit clicks through a
 * debouncing listener to onViewClicked(View). unbind nulls both activity fields, removes the
 * listener through a private reference, and throws if it is called twice.
 */
package com.fenvinex.tutu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.tutu.R;

public class MyBillEvaluate_ViewBinding implements Unbinder {
  private MyBillEvaluate target;

  /**
   * Kept so unbind can still reach the submit label after target.tvSubmitEvaluate has been set to
   * null.
   */
  private View tvSubmitEvaluateView;

  @UiThread
  public MyBillEvaluate_ViewBinding(MyBillEvaluate target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBillEvaluate_ViewBinding(final MyBillEvaluate target, View source) {
    this.target = target;

    View view;
    // Bound by type only; a view under this id that is not a ListView makes the lookup throw
    // IllegalStateException.
    target.lvProEvaluate = Utils.findRequiredViewAsType(source, R.id.lv_pro_evaluate, "field 'lvProEvaluate'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit_evaluate, "field 'tvSubmitEvaluate' and method 'onViewClicked'");
    target.tvSubmitEvaluate = Utils.castView(view, R.id.tv_submit_evaluate, "field 'tvSubmitEvaluate'", TextView.class);
    tvSubmitEvaluateView = view;
    // Rapid repeat taps are dropped by the debouncer, so a double tap sends at most one
    // onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBillEvaluate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvProEvaluate = null;
    target.tvSubmitEvaluate = null;

    // Uses the private copy because the activity's own field was cleared just above.
    tvSubmitEvaluateView.setOnClickListener(null);
    tvSubmitEvaluateView = null;
  }
}

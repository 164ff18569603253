/*
 * Binds LogisticalActivity's list and empty-state text to its fields from a root view and clears
 * them on unbind. The one-argument constructor uses the window's decor view as that root. Each
 * lookup is required, so a missing id or a wrong view type fails at bind time.
 */
package com.fenvinex.tutu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.ui.view.XListView;

public class LogisticalActivity_ViewBinding implements Unbinder {
  private LogisticalActivity target;

  @UiThread
  public LogisticalActivity_ViewBinding(LogisticalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogisticalActivity_ViewBinding(LogisticalActivity target, View source) {
    this.target = target;

    target.lvLogistical = Utils.findRequiredViewAsType(source, R.id.lv_logistical, "field 'lvLogistical'", XListView.class);
    target.tv_notDate = Utils.findRequiredViewAsType(source, R.id.tv_notDate, "field 'tv_notDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogisticalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind throws instead of running again.
    this.target = null;

    target.lvLogistical = null;
    target.tv_notDate = null;
  }
}

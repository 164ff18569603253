/*
 * Fetches an XListView and a TextView of NoticeListActivity by id, stores them in the activity's
 * fields, and nulls both in unbind. No listeners are attached, so unbind has nothing to detach.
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

/**
 * Binds the notice list and its empty-state text.
 */
public class NoticeListActivity_ViewBinding implements Unbinder {
  private NoticeListActivity target;

  @UiThread
  public NoticeListActivity_ViewBinding(NoticeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeListActivity_ViewBinding(NoticeListActivity target, View source) {
    this.target = target;

    // The view under lv_noticelist must be an XListView, or the cast throws IllegalStateException.
    target.lvNoticelist = Utils.findRequiredViewAsType(source, R.id.lv_noticelist, "field 'lvNoticelist'", XListView.class);
    target.tv_notDate = Utils.findRequiredViewAsType(source, R.id.tv_notDate, "field 'tv_notDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeListActivity target = this.target;
    // After the first unbind, target is null and any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvNoticelist = null;
    target.tv_notDate = null;
  }
}

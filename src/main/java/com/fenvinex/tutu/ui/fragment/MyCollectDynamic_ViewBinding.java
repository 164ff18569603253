/*
 * Connects MyCollectDynamic's list and empty-text fields to the views with ids
 * lv_collect_dynamicinfo and tv_empty_dynamicinfo in the given root, failing if either is missing
 * or of the wrong type.
 */
package com.fenvinex.tutu.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.ui.view.XListView;

public class MyCollectDynamic_ViewBinding implements Unbinder {
  private MyCollectDynamic target;

  @UiThread
  public MyCollectDynamic_ViewBinding(MyCollectDynamic target, View source) {
    this.target = target;

    target.mLvCollectDynamicinfo = Utils.findRequiredViewAsType(source, R.id.lv_collect_dynamicinfo, "field 'mLvCollectDynamicinfo'", XListView.class);
    target.mTvEmptyDynamicinfo = Utils.findRequiredViewAsType(source, R.id.tv_empty_dynamicinfo, "field 'mTvEmptyDynamicinfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectDynamic target = this.target;
    // A second unbind finds target already null and throws, so the bindings can be cleared only
    // once; both fields are then set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvCollectDynamicinfo = null;
    target.mTvEmptyDynamicinfo = null;
  }
}

/*
 * Connects AllEvaluateActivity's lvAllEvaluate field to the XListView with id lv_all_evaluate,
 * found in the activity's decor view or in a given root, and clears the field again on unbind.
 */
package com.fenvinex.tutu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.ui.view.XListView;

public class AllEvaluateActivity_ViewBinding implements Unbinder {
  private AllEvaluateActivity target;

  @UiThread
  public AllEvaluateActivity_ViewBinding(AllEvaluateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllEvaluateActivity_ViewBinding(AllEvaluateActivity target, View source) {
    this.target = target;

    target.lvAllEvaluate = Utils.findRequiredViewAsType(source, R.id.lv_all_evaluate, "field 'lvAllEvaluate'", XListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllEvaluateActivity target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvAllEvaluate = null;
  }
}

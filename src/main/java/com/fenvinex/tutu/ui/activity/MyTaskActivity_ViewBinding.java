/*
 * Looks up the ListView with id lv_task_new in the activity's view tree, assigns it to
 * MyTaskActivity.lvTaskNew, and clears that field again on unbind.
 */
package com.fenvinex.tutu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvinex.tutu.R;

public class MyTaskActivity_ViewBinding implements Unbinder {

  private MyTaskActivity target;

  @UiThread
  public MyTaskActivity_ViewBinding(MyTaskActivity target) {
    // Uses the window's decor view as the root for the lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyTaskActivity_ViewBinding(MyTaskActivity target, View source) {
    this.target = target;

    target.lvTaskNew = Utils.findRequiredViewAsType(source, R.id.lv_task_new, "field 'lvTaskNew'", ListView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    MyTaskActivity target = this.target;
    // A second unbind throws, because the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvTaskNew = null;
  }
}

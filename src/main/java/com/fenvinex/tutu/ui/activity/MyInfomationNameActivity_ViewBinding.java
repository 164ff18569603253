/*
 * Binds the name screen's EditText by id and releases it again. The one-argument constructor
 * searches from the activity's decor view. unbind clears both the field and the stored target, so
 * a second call throws IllegalStateException.
 */
package com.fenvinex.tutu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvinex.tutu.R;

public class MyInfomationNameActivity_ViewBinding implements Unbinder {
  private MyInfomationNameActivity target;

  @UiThread
  public MyInfomationNameActivity_ViewBinding(MyInfomationNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyInfomationNameActivity_ViewBinding(MyInfomationNameActivity target, View source) {
    this.target = target;

    // Throws, naming the field, if et_name is missing from the layout or is not an EditText.
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInfomationNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtName = null;
  }
}

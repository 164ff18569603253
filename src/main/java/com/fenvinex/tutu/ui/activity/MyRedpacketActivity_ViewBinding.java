/*
 * Binds lvRedpacket in MyRedpacketActivity to the lv_redpacket view and clears it on unbind;
 * unbind may run only once, and a second call throws.
 */
package com.fenvinex.tutu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvinex.tutu.R;

public class MyRedpacketActivity_ViewBinding implements Unbinder {
  private MyRedpacketActivity target;

  @UiThread
  public MyRedpacketActivity_ViewBinding(MyRedpacketActivity target) {
    // Without an explicit root view, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyRedpacketActivity_ViewBinding(MyRedpacketActivity target, View source) {
    this.target = target;

    target.lvRedpacket = Utils.findRequiredViewAsType(source, R.id.lv_redpacket, "field 'lvRedpacket'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRedpacketActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the field, so a repeated unbind call fails the check above.
    this.target = null;

    target.lvRedpacket = null;
  }
}

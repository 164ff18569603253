/*
 * Binds LuckyDrawActivity's llLuckyDraw from a root view, by default the window's decor view, and
 * sets it back to null on unbind. The lookup is required, so a missing id or a view that is not a
 * LinearLayout fails when binding. A second unbind call throws because the first one clears
 * target.
 */
package com.fenvinex.tutu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvinex.tutu.R;

public class LuckyDrawActivity_ViewBinding implements Unbinder {
  private LuckyDrawActivity target;

  @UiThread
  public LuckyDrawActivity_ViewBinding(LuckyDrawActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LuckyDrawActivity_ViewBinding(LuckyDrawActivity target, View source) {
    this.target = target;

    target.llLuckyDraw = Utils.findRequiredViewAsType(source, R.id.ll_lucky_draw, "field 'llLuckyDraw'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LuckyDrawActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llLuckyDraw = null;
  }
}

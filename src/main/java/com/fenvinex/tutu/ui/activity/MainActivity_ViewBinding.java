/*
 * Looks up six required views by id under a root view, stores them in MainActivity's fields, and
 * clears those fields once in unbind. The one-argument constructor uses the window's decor view as
 * that root, so it must run after the activity's content view is set. A missing or wrongly typed
 * view makes ButterKnife's Utils throw an IllegalStateException that names the field.
 */
package com.fenvinex.tutu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvinex.tutu.R;

/**
 * Binds the five bottom tab labels and the page ViewPager of MainActivity.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the activity; null after unbind marks this binding as spent.
   */
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup searches only under source; the quoted string labels the field in the exception
    // text if the view is absent or of another type.
    target.tvShopping = Utils.findRequiredViewAsType(source, R.id.tv_shopping, "field 'tvShopping'", TextView.class);
    target.tvSort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'tvSort'", TextView.class);
    target.tvMoment = Utils.findRequiredViewAsType(source, R.id.tv_moment, "field 'tvMoment'", TextView.class);
    target.tvCart = Utils.findRequiredViewAsType(source, R.id.tv_cart, "field 'tvCart'", TextView.class);
    target.tvPersonal = Utils.findRequiredViewAsType(source, R.id.tv_personal, "field 'tvPersonal'", TextView.class);
    target.mMainViewpager = Utils.findRequiredViewAsType(source, R.id.main_viewpager, "field 'mMainViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind fails here instead of doing nothing, since the first call already set target
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShopping = null;
    target.tvSort = null;
    target.tvMoment = null;
    target.tvCart = null;
    target.tvPersonal = null;
    target.mMainViewpager = null;
  }
}

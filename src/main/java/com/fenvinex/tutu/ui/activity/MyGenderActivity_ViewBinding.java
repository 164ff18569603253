/*
 * Looks up the two gender labels of MyGenderActivity, stores them as TextViews, and gives each a
 * debouncing listener that forwards the clicked view to onViewClicked(View). unbind undoes both
 * steps: it nulls the activity fields, then detaches the listeners through the saved view
 * references.
 */
package com.fenvinex.tutu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.tutu.R;

/**
 * Binds the two gender rows, both routed to onViewClicked.
 */
public class MyGenderActivity_ViewBinding implements Unbinder {
  private MyGenderActivity target;

  /**
   * Kept so the man label's listener can be removed after target.mTvMan is nulled; tvWomanView
   * below does the same for the other label.
   */
  private View tvManView;

  private View tvWomanView;

  @UiThread
  public MyGenderActivity_ViewBinding(MyGenderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyGenderActivity_ViewBinding(final MyGenderActivity target, View source) {
    this.target = target;

    View view;
    // If the layout lacks tv_man, findRequiredView throws IllegalStateException before any
    // listener is set.
    view = Utils.findRequiredView(source, R.id.tv_man, "field 'mTvMan' and method 'onViewClicked'");
    target.mTvMan = Utils.castView(view, R.id.tv_man, "field 'mTvMan'", TextView.class);
    tvManView = view;
    // Both labels share one handler, so a choice between them is made only by the id of p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_woman, "field 'mTvWoman' and method 'onViewClicked'");
    target.mTvWoman = Utils.castView(view, R.id.tv_woman, "field 'mTvWoman'", TextView.class);
    tvWomanView = view;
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
    MyGenderActivity target = this.target;
    // A repeated unbind is rejected, because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMan = null;
    target.mTvWoman = null;

    // Removing the listeners drops their captured reference to the activity.
    tvManView.setOnClickListener(null);
    tvManView = null;
    tvWomanView.setOnClickListener(null);
    tvWomanView = null;
  }
}

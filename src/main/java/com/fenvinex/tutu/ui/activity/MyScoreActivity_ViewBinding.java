/*
 * Binds eight views of the points screen MyScoreActivity, among them a CustomListView for the
 * exchange list. Plain lookups and the two clickable views, the deal image and the sign-in button,
 * are interleaved in the constructor. Each clickable view gets a debouncing listener that forwards
 * to onViewClicked(View) and is also saved in a private field for unbind. unbind nulls all eight
 * activity fields and then detaches both listeners.
 */
package com.fenvinex.tutu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.ui.view.CustomListView;

/**
 * Binds the points screen; the lucky-draw picture and the sign-in button route clicks to onViewClicked.
 */
public class MyScoreActivity_ViewBinding implements Unbinder {
  private MyScoreActivity target;

  /**
   * Private copies of the two clickable views; the other six views need none because they carry no
   * listener.
   */
  private View ivScoreDealView;

  private View btnSignInView;

  @UiThread
  public MyScoreActivity_ViewBinding(MyScoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyScoreActivity_ViewBinding(final MyScoreActivity target, View source) {
    this.target = target;

    View view;
    // Views that take no clicks use findRequiredViewAsType, which finds and casts in one call and
    // throws IllegalStateException if either step fails.
    target.llMyScoreInfo = Utils.findRequiredViewAsType(source, R.id.ll_my_score_info, "field 'llMyScoreInfo'", LinearLayout.class);
    target.tvDays = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'tvDays'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.ivIco = Utils.findRequiredViewAsType(source, R.id.iv_ico, "field 'ivIco'", ImageView.class);
    // Both the ImageView field and the listener share this one found view.
    view = Utils.findRequiredView(source, R.id.iv_score_deal, "field 'ivScoreDeal' and method 'onViewClicked'");
    target.ivScoreDeal = Utils.castView(view, R.id.iv_score_deal, "field 'ivScoreDeal'", ImageView.class);
    ivScoreDealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvScoreDeal = Utils.findRequiredViewAsType(source, R.id.tv_score_deal, "field 'tvScoreDeal'", TextView.class);
    // The sign-in control is cast to Button rather than TextView; castView checks against that
    // exact class.
    view = Utils.findRequiredView(source, R.id.btn_sign_in, "field 'btnSignIn' and method 'onViewClicked'");
    target.btnSignIn = Utils.castView(view, R.id.btn_sign_in, "field 'btnSignIn'", Button.class);
    btnSignInView = view;
    // With debouncing, a double tap on sign-in reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // CustomListView is a project class, so the cast fails at bind time if the view under
    // lv_exchange is not an instance of it.
    target.lvExchange = Utils.findRequiredViewAsType(source, R.id.lv_exchange, "field 'lvExchange'", CustomListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyScoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMyScoreInfo = null;
    target.tvDays = null;
    target.tvScore = null;
    target.ivIco = null;
    target.ivScoreDeal = null;
    target.tvScoreDeal = null;
    target.btnSignIn = null;
    target.lvExchange = null;

    // The listeners are removed through the private copies, because target.ivScoreDeal and
    // target.btnSignIn are already null.
    ivScoreDealView.setOnClickListener(null);
    ivScoreDealView = null;
    btnSignInView.setOnClickListener(null);
    btnSignInView = null;
  }
}

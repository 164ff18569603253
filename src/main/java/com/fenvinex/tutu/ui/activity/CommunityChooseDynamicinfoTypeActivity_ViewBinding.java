/*
 * Binds eight views of CommunityChooseDynamicinfoTypeActivity's layout into its fields, and later
 * clears them. The constructor looks up each id under a source view and stores the typed result on
 * the target. unbind nulls the same fields and drops the target, so each binder can unbind only
 * once.
 */
package com.fenvinex.tutu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvinex.tutu.R;

public class CommunityChooseDynamicinfoTypeActivity_ViewBinding implements Unbinder {
  private CommunityChooseDynamicinfoTypeActivity target;

  @UiThread
  public CommunityChooseDynamicinfoTypeActivity_ViewBinding(
      CommunityChooseDynamicinfoTypeActivity target) {
    // The window's decor view is the root of the lookup, so the activity's content view must
    // already be set, or every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityChooseDynamicinfoTypeActivity_ViewBinding(
      CommunityChooseDynamicinfoTypeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not the given class; the
    // quoted field name only labels that error message.
    target.mTvPushText = Utils.findRequiredViewAsType(source, R.id.tv_push_text, "field 'mTvPushText'", TextView.class);
    target.mTvPushTextPhoto = Utils.findRequiredViewAsType(source, R.id.tv_push_text_photo, "field 'mTvPushTextPhoto'", TextView.class);
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    target.tvMday = Utils.findRequiredViewAsType(source, R.id.tv_mday, "field 'tvMday'", TextView.class);
    target.tvMway = Utils.findRequiredViewAsType(source, R.id.tv_mway, "field 'tvMway'", TextView.class);
    target.tvMyearMmonth = Utils.findRequiredViewAsType(source, R.id.tv_myear_mmonth, "field 'tvMyearMmonth'", TextView.class);
    target.tvWeather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'tvWeather'", TextView.class);
    target.rlChooseDynamicinfoBg = Utils.findRequiredViewAsType(source, R.id.rl_choose_dynamicinfo_bg, "field 'rlChooseDynamicinfoBg'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityChooseDynamicinfoTypeActivity target = this.target;
    // A second unbind call fails here instead of quietly nulling fields that belong to a target it
    // no longer holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first lets the activity be collected even though this binder outlives
    // it.
    this.target = null;

    target.mTvPushText = null;
    target.mTvPushTextPhoto = null;
    target.mIvClose = null;
    target.tvMday = null;
    target.tvMway = null;
    target.tvMyearMmonth = null;
    target.tvWeather = null;
    target.rlChooseDynamicinfoBg = null;
  }
}

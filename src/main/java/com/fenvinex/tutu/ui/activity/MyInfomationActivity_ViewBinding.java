/*
 * Binds the profile screen of MyInfomationActivity: seven views go into activity fields, and five
 * views get clicks forwarded to onViewClicked(View). The avatar, name row and gender row are both
 * stored and clickable. The four value labels are stored only. The birth and location rows get
 * listeners but no activity field, so the activity can react to taps on them but cannot reach them
 * through a field. unbind nulls the seven fields and detaches all five listeners through private
 * references.
 */
package com.fenvinex.tutu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.tutu.R;

/**
 * Binds the profile rows; the avatar and the four editable rows route clicks to onViewClicked.
 */
public class MyInfomationActivity_ViewBinding implements Unbinder {
  private MyInfomationActivity target;

  /**
   * These five private views match the five clickable views one to one, including the two rows
   * that have no activity field.
   */
  private View ivMyInfomationIcoView;

  private View layoutMyInfomationNameView;

  private View layoutMyInfomationGenderView;

  private View layoutMyInfomationBirthView;

  private View layoutMyInfomationLocView;

  @UiThread
  public MyInfomationActivity_ViewBinding(MyInfomationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyInfomationActivity_ViewBinding(final MyInfomationActivity target, View source) {
    this.target = target;

    View view;
    // The avatar is cast to ImageView; a view of another type under this id makes castView throw
    // IllegalStateException.
    view = Utils.findRequiredView(source, R.id.iv_my_infomation_ico, "field 'mIvMyInfomationIco' and method 'onViewClicked'");
    target.mIvMyInfomationIco = Utils.castView(view, R.id.iv_my_infomation_ico, "field 'mIvMyInfomationIco'", ImageView.class);
    ivMyInfomationIcoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The row containers are cast to LinearLayout, so a different layout type under the same id
    // fails at bind time.
    view = Utils.findRequiredView(source, R.id.layout_my_infomation_name, "field 'layout_my_infomation_name' and method 'onViewClicked'");
    target.layout_my_infomation_name = Utils.castView(view, R.id.layout_my_infomation_name, "field 'layout_my_infomation_name'", LinearLayout.class);
    layoutMyInfomationNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_my_infomation_gender, "field 'layout_my_infomation_gender' and method 'onViewClicked'");
    target.layout_my_infomation_gender = Utils.castView(view, R.id.layout_my_infomation_gender, "field 'layout_my_infomation_gender'", LinearLayout.class);
    layoutMyInfomationGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The four value labels are bound by type with no listener.
    target.mTvMyInfomationName = Utils.findRequiredViewAsType(source, R.id.tv_my_infomation_name, "field 'mTvMyInfomationName'", TextView.class);
    target.mTvMyInfomationGender = Utils.findRequiredViewAsType(source, R.id.tv_my_infomation_gender, "field 'mTvMyInfomationGender'", TextView.class);
    target.mTvMyInfomationBirth = Utils.findRequiredViewAsType(source, R.id.tv_my_infomation_birth, "field 'mTvMyInfomationBirth'", TextView.class);
    target.mTvMyInfomationLoc = Utils.findRequiredViewAsType(source, R.id.tv_my_infomation_loc, "field 'mTvMyInfomationLoc'", TextView.class);
    // The message names only a method and no field, so this lookup attaches a listener and writes
    // nothing into the activity.
    view = Utils.findRequiredView(source, R.id.layout_my_infomation_birth, "method 'onViewClicked'");
    layoutMyInfomationBirthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The location row is handled the same way as the birth row: listener only, no activity field.
    view = Utils.findRequiredView(source, R.id.layout_my_infomation_loc, "method 'onViewClicked'");
    layoutMyInfomationLocView = view;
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
    MyInfomationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the seven fields set in the constructor are cleared; the birth and location rows were
    // never stored on the activity.
    target.mIvMyInfomationIco = null;
    target.layout_my_infomation_name = null;
    target.layout_my_infomation_gender = null;
    target.mTvMyInfomationName = null;
    target.mTvMyInfomationGender = null;
    target.mTvMyInfomationBirth = null;
    target.mTvMyInfomationLoc = null;

    ivMyInfomationIcoView.setOnClickListener(null);
    ivMyInfomationIcoView = null;
    layoutMyInfomationNameView.setOnClickListener(null);
    layoutMyInfomationNameView = null;
    layoutMyInfomationGenderView.setOnClickListener(null);
    layoutMyInfomationGenderView = null;
    // The birth and location rows can be reached only through these private fields, so this is the
    // only place their listeners are removed.
    layoutMyInfomationBirthView.setOnClickListener(null);
    layoutMyInfomationBirthView = null;
    layoutMyInfomationLocView.setOnClickListener(null);
    layoutMyInfomationLocView = null;
  }
}

/*
 * Binds seven clickable views of SettingActivity, six TextViews and one Button. Each is stored
 * both in an activity field and in a private field of this class. All seven listeners feed the
 * same onViewClicked(View), which gets the tapped view and must branch on it. ButterKnife's
 * debounce flag is shared by every DebouncingOnClickListener, so a tap on one entry also blocks a
 * tap on another that arrives before the main thread resets the flag. unbind may run once: it
 * clears the activity fields first and then the listeners.
 */
package com.fenvinex.tutu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.tutu.R;

/**
 * Binds the settings entries; every entry routes its click to onViewClicked.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * One private reference per entry, so unbind can detach each listener after the matching
   * activity field is nulled.
   */
  private View tvQrcodeView;

  private View tvBindView;

  private View tvChangePasswordView;

  private View tvUpdateView;

  private View tvCleanCacheView;

  private View tvAboutUsView;

  private View btnQuitView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming mTvQrcode if tv_qrcode is missing, before any later
    // entry is bound; fields set before the throw stay set.
    view = Utils.findRequiredView(source, R.id.tv_qrcode, "field 'mTvQrcode' and method 'onViewClicked'");
    target.mTvQrcode = Utils.castView(view, R.id.tv_qrcode, "field 'mTvQrcode'", TextView.class);
    tvQrcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed through unchanged, so the handler sees which of the seven
        // entries fired.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bind, "field 'mTvBind' and method 'onViewClicked'");
    target.mTvBind = Utils.castView(view, R.id.tv_bind, "field 'mTvBind'", TextView.class);
    tvBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_password, "field 'mTvChangePassword' and method 'onViewClicked'");
    target.mTvChangePassword = Utils.castView(view, R.id.tv_change_password, "field 'mTvChangePassword'", TextView.class);
    tvChangePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_update, "field 'mTvUpdate' and method 'onViewClicked'");
    target.mTvUpdate = Utils.castView(view, R.id.tv_update, "field 'mTvUpdate'", TextView.class);
    tvUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clean_cache, "field 'mTvCleanCache' and method 'onViewClicked'");
    target.mTvCleanCache = Utils.castView(view, R.id.tv_clean_cache, "field 'mTvCleanCache'", TextView.class);
    tvCleanCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about_us, "field 'mTvAboutUs' and method 'onViewClicked'");
    target.mTvAboutUs = Utils.castView(view, R.id.tv_about_us, "field 'mTvAboutUs'", TextView.class);
    tvAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The quit control is a Button rather than a TextView, and castView checks against Button.
    view = Utils.findRequiredView(source, R.id.btn_quit, "field 'mBtnQuit' and method 'onViewClicked'");
    target.mBtnQuit = Utils.castView(view, R.id.btn_quit, "field 'mBtnQuit'", Button.class);
    btnQuitView = view;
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
    SettingActivity target = this.target;
    // A second unbind fails here, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvQrcode = null;
    target.mTvBind = null;
    target.mTvChangePassword = null;
    target.mTvUpdate = null;
    target.mTvCleanCache = null;
    target.mTvAboutUs = null;
    target.mBtnQuit = null;

    // Each listener captures the final target, so it is removed before the private reference is
    // dropped.
    tvQrcodeView.setOnClickListener(null);
    tvQrcodeView = null;
    tvBindView.setOnClickListener(null);
    tvBindView = null;
    tvChangePasswordView.setOnClickListener(null);
    tvChangePasswordView = null;
    tvUpdateView.setOnClickListener(null);
    tvUpdateView = null;
    tvCleanCacheView.setOnClickListener(null);
    tvCleanCacheView = null;
    tvAboutUsView.setOnClickListener(null);
    tvAboutUsView = null;
    btnQuitView.setOnClickListener(null);
    btnQuitView = null;
  }
}

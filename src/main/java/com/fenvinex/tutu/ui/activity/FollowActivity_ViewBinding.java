/*
 * Binds the five view fields of a FollowActivity and routes clicks on the cancel view to
 * onViewClicked. unbind undoes both. The cancel view is also kept in its own field so unbind can
 * still remove its listener after the activity's fields are nulled. Any missing id makes the
 * required lookup throw.
 */
package com.fenvinex.tutu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.ui.view.XListView;

public class FollowActivity_ViewBinding implements Unbinder {
  private FollowActivity target;

  /**
   * Kept separately because target.tvFollowCancel is already null by the time unbind removes the
   * listener.
   */
  private View tvFollowCancelView;

  @UiThread
  public FollowActivity_ViewBinding(FollowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FollowActivity_ViewBinding(final FollowActivity target, View source) {
    this.target = target;

    target.etFollowSearch = Utils.findRequiredViewAsType(source, R.id.et_follow_search, "field 'etFollowSearch'", EditText.class);
    // Looked up once as a plain View so the same instance is both cast into the field and given
    // the click listener.
    View view = Utils.findRequiredView(source, R.id.tv_follow_cancel, "field 'tvFollowCancel' and method 'onViewClicked'");
    target.tvFollowCancel = Utils.castView(view, R.id.tv_follow_cancel, "field 'tvFollowCancel'", TextView.class);
    tvFollowCancelView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, so a quick
    // double tap does not call finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.llFollowSearch = Utils.findRequiredViewAsType(source, R.id.ll_follow_search, "field 'llFollowSearch'", LinearLayout.class);
    target.lvFollow = Utils.findRequiredViewAsType(source, R.id.lv_follow, "field 'lvFollow'", XListView.class);
    target.rlBaseTitle = Utils.findRequiredViewAsType(source, R.id.rl_base_title, "field 'rlBaseTitle'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowActivity target = this.target;
    // Throws on a repeated call, so unbind must run once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etFollowSearch = null;
    target.tvFollowCancel = null;
    target.llFollowSearch = null;
    target.lvFollow = null;
    target.rlBaseTitle = null;

    // Removing the listener drops the anonymous listener's captured reference to target.
    tvFollowCancelView.setOnClickListener(null);
    tvFollowCancelView = null;
  }
}

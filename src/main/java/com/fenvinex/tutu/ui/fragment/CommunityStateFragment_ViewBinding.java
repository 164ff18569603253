/*
 * Looks up two required views by id in the inflated layout and assigns them to the fragment's
 * fields, then nulls them on unbind so the fragment stops holding them; Butter Knife's required
 * lookups fail at construction if an id is absent or its view has another type.
 */
package com.fenvinex.tutu.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvinex.tutu.R;

/**
 * Binds the pull-to-refresh layout and the post list of CommunityStateFragment. unbind may run only once.
 */
public class CommunityStateFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how the guard in unbind detects a repeat call.
   */
  private CommunityStateFragment target;

  @UiThread
  public CommunityStateFragment_ViewBinding(CommunityStateFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.lvCommunity = Utils.findRequiredViewAsType(source, R.id.lv_community, "field 'lvCommunity'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityStateFragment target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.lvCommunity = null;
  }
}

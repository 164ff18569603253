package com.fenvinex.tutu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.ui.view.XListView;

/**
 * Binds the list of UserConcernedFensActivity. unbind may run only once.
 */
public class UserConcernedFensActivity_ViewBinding implements Unbinder {
  private UserConcernedFensActivity target;

  @UiThread
  public UserConcernedFensActivity_ViewBinding(UserConcernedFensActivity target) {
    // Views are looked up in the window's decor view, so the content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserConcernedFensActivity_ViewBinding(UserConcernedFensActivity target, View source) {
    this.target = target;

    target.lvContacts = Utils.findRequiredViewAsType(source, R.id.lv_contacts, "field 'lvContacts'", XListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserConcernedFensActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvContacts = null;
  }
}

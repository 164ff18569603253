/*
 * Binds the single horizontal list of a topic header holder to its view, then releases it. The
 * constructor finds lv_topic under the root view and stores it in the holder. unbind may run only
 * once after that: it drops the target and nulls that field.
 */
package com.fenvinex.tutu.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.ui.view.HorizontalListView;

public class DynamicinfoListViewBaseAdapter$ViewHolderTopic_ViewBinding implements Unbinder {
  private DynamicinfoListViewBaseAdapter.ViewHolderTopic target;

  @UiThread
  public DynamicinfoListViewBaseAdapter$ViewHolderTopic_ViewBinding(DynamicinfoListViewBaseAdapter.ViewHolderTopic target,
      View source) {
    this.target = target;

    target.lvTopic = Utils.findRequiredViewAsType(source, R.id.lv_topic, "field 'lvTopic'", HorizontalListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicinfoListViewBaseAdapter.ViewHolderTopic target = this.target;
    // A second call finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvTopic = null;
  }
}

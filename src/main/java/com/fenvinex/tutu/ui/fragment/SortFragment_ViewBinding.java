/*
 * Connects SortFragment's fields to its layout views and its message-icon click handler. The
 * constructor looks up the three views by id, stores them in the fragment's fields, and attaches a
 * debounced listener that calls onViewClicked. unbind reverses this once, nulling the fields and
 * detaching the listener.
 */
package com.fenvinex.tutu.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.tutu.R;

public class SortFragment_ViewBinding implements Unbinder {
  private SortFragment target;

  /**
   * Held only so unbind can remove the click listener from this view.
   */
  private View ivSearchBarMsgView;

  @UiThread
  public SortFragment_ViewBinding(final SortFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source, and its message uses the quoted
    // text to name the field.
    target.etSearchBarEdit = Utils.findRequiredViewAsType(source, R.id.et_searchBarEdit, "field 'etSearchBarEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_searchBarMsg, "field 'ivSearchBarMsg' and method 'onViewClicked'");
    target.ivSearchBarMsg = Utils.castView(view, R.id.iv_searchBarMsg, "field 'ivSearchBarMsg'", ImageView.class);
    ivSearchBarMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.sortRecyclerView = Utils.findRequiredViewAsType(source, R.id.sort_recyclerView, "field 'sortRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SortFragment target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearchBarEdit = null;
    target.ivSearchBarMsg = null;
    target.sortRecyclerView = null;

    ivSearchBarMsgView.setOnClickListener(null);
    ivSearchBarMsgView = null;
  }
}

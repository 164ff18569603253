/*
 * Wires SortDetailsActivity's views from a root view: each required view is looked up by id and
 * stored in the activity's fields. The location text and the top image both send clicks to the
 * activity's onViewClicked. The one-argument constructor uses the window's decor view as that
 * root. unbind reverses this once: it nulls the fields and detaches the two click listeners kept
 * in tvLocView and ivTopView.
 */
package com.fenvinex.tutu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.tutu.R;

public class SortDetailsActivity_ViewBinding implements Unbinder {
  private SortDetailsActivity target;

  /**
   * Kept only so unbind can remove the click listener from the location view.
   */
  private View tvLocView;

  private View ivTopView;

  @UiThread
  public SortDetailsActivity_ViewBinding(SortDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SortDetailsActivity_ViewBinding(final SortDetailsActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the handler, so a missing tv_loc fails the lookup
    // with a message pointing at both.
    view = Utils.findRequiredView(source, R.id.tv_loc, "field 'tvLoc' and method 'onViewClicked'");
    target.tvLoc = Utils.castView(view, R.id.tv_loc, "field 'tvLoc'", TextView.class);
    tvLocView = view;
    // Both clickable views share one handler, and the clicked view passed as its argument is the
    // only thing that separates the two sources.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_searchBar = Utils.findRequiredViewAsType(source, R.id.ll_searchBar, "field 'll_searchBar'", LinearLayout.class);
    target.etSearchBarEdit = Utils.findRequiredViewAsType(source, R.id.et_searchBarEdit, "field 'etSearchBarEdit'", EditText.class);
    target.lvGoods = Utils.findRequiredViewAsType(source, R.id.lv_goods, "field 'lvGoods'", ListView.class);
    view = Utils.findRequiredView(source, R.id.iv_top, "field 'ivTop' and method 'onViewClicked'");
    target.ivTop = Utils.castView(view, R.id.iv_top, "field 'ivTop'", ImageView.class);
    ivTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SortDetailsActivity target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLoc = null;
    target.ll_searchBar = null;
    target.etSearchBarEdit = null;
    target.lvGoods = null;
    target.ivTop = null;
    target.swipeRefreshLayout = null;

    tvLocView.setOnClickListener(null);
    tvLocView = null;
    ivTopView.setOnClickListener(null);
    ivTopView = null;
  }
}

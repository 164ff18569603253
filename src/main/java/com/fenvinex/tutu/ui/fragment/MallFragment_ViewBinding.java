/*
 * Looks up the search box, banner pager and category grid by id and assigns them to the fragment,
 * which configures them in initData. unbind nulls the same three fields, so it must not run while
 * the fragment still uses them.
 */
package com.fenvinex.tutu.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvinex.tutu.R;
import com.jude.rollviewpager.RollPagerView;

/**
 * Binds the mall home's search box, banner and category list.
 */
public class MallFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbound; the guard in unbind depends on that.
   */
  private MallFragment target;

  @UiThread
  public MallFragment_ViewBinding(MallFragment target, View source) {
    this.target = target;

    target.etMallSearch = Utils.findRequiredViewAsType(source, R.id.et_mall_search, "field 'etMallSearch'", EditText.class);
    target.mallRollPagerView = Utils.findRequiredViewAsType(source, R.id.mall_rollpagerview, "field 'mallRollPagerView'", RollPagerView.class);
    target.mallRecyclerView = Utils.findRequiredViewAsType(source, R.id.mall_recyclerView, "field 'mallRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind throws at the guard above instead of nulling
    // again.
    this.target = null;

    target.etMallSearch = null;
    target.mallRollPagerView = null;
    target.mallRecyclerView = null;
  }
}

/*
 * Butter Knife view binding for MallAssortmentActivity: the constructor finds each bound view by
 * id under a root view and assigns it to the activity's matching field. unbind nulls those fields
 * and drops the activity reference.
 */
package com.fenvinex.tutu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.ui.view.CustomNestedScrollView;

public class MallAssortmentActivity_ViewBinding implements Unbinder {
  private MallAssortmentActivity target;

  @UiThread
  public MallAssortmentActivity_ViewBinding(MallAssortmentActivity target) {
    // With no root given, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallAssortmentActivity_ViewBinding(MallAssortmentActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // error names the field.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.rlBaseTitle = Utils.findRequiredViewAsType(source, R.id.rl_base_title, "field 'rlBaseTitle'", RelativeLayout.class);
    target.llSearchBar = Utils.findRequiredViewAsType(source, R.id.ll_searchBar, "field 'llSearchBar'", LinearLayout.class);
    target.tvSearchBarLoc = Utils.findRequiredViewAsType(source, R.id.tv_searchBarLoc, "field 'tvSearchBarLoc'", ImageView.class);
    target.etSearchBarEdit = Utils.findRequiredViewAsType(source, R.id.et_searchBarEdit, "field 'etSearchBarEdit'", EditText.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", ImageView.class);
    target.tvMallAssortmentSale = Utils.findRequiredViewAsType(source, R.id.tv_mall_assortment_sale, "field 'tvMallAssortmentSale'", TextView.class);
    target.tvMallAssortmentEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_mall_assortment_evaluate, "field 'tvMallAssortmentEvaluate'", TextView.class);
    target.tvMallAssortmentPrice = Utils.findRequiredViewAsType(source, R.id.tv_mall_assortment_price, "field 'tvMallAssortmentPrice'", TextView.class);
    target.tvMallAssortmentBrand = Utils.findRequiredViewAsType(source, R.id.tv_mall_assortment_brand, "field 'tvMallAssortmentBrand'", TextView.class);
    target.guessYouLikeRecyclerView = Utils.findRequiredViewAsType(source, R.id.guess_you_like_recyclerView, "field 'guessYouLikeRecyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", CustomNestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallAssortmentActivity target = this.target;
    // A second unbind call throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later unbind call fails the
    // check above.
    this.target = null;

    target.listView = null;
    target.rlBaseTitle = null;
    target.llSearchBar = null;
    target.tvSearchBarLoc = null;
    target.etSearchBarEdit = null;
    target.line = null;
    target.tvMallAssortmentSale = null;
    target.tvMallAssortmentEvaluate = null;
    target.tvMallAssortmentPrice = null;
    target.tvMallAssortmentBrand = null;
    target.guessYouLikeRecyclerView = null;
    target.swipeRefreshLayout = null;
    target.scrollView = null;
  }
}

/*
 * Binds the fragment's list field and empty-text field to views found by id in the inflated
 * layout, failing if a view is missing or has the wrong type. unbind clears both fields and the
 * stored target.
 */
package com.fenvinex.tutu.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.ui.view.XListView;

/**
 * @Description：我的收藏商品viewbinding类
 */
public class MyCollectProduct_ViewBinding implements Unbinder {
  private MyCollectProduct target;

  @UiThread
  public MyCollectProduct_ViewBinding(MyCollectProduct target, View source) {
    this.target = target;

    target.mLvCollectProduce = Utils.findRequiredViewAsType(source, R.id.lv_collect_produce, "field 'mLvCollectProduce'", XListView.class);
    target.mTvEmptyProduce = Utils.findRequiredViewAsType(source, R.id.tv_empty_produce, "field 'mTvEmptyProduce'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectProduct target = this.target;
    // A second call to unbind finds the target already null and throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvCollectProduce = null;
    target.mTvEmptyProduce = null;
  }
}

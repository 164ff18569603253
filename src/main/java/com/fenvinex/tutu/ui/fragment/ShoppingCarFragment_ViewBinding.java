/*
 * Looks up the cart tab's title bar, list, select-all box, total and settle bar and assigns them
 * to the fragment. Three of them (the right-hand title area, the select-all box and the submit
 * button) also feed taps through one debounced path into onViewClicked. unbind nulls every field,
 * then detaches those three listeners.
 */
package com.fenvinex.tutu.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.ui.view.XListView;

/**
 * Binds the cart tab's title bar, list and settle bar, and routes the edit button, the select-all
 * box and the submit button to onViewClicked(View).
 */
public class ShoppingCarFragment_ViewBinding implements Unbinder {
  private ShoppingCarFragment target;

  /**
   * These three keep the clickable views so unbind can detach their listeners after the fragment
   * fields are nulled.
   */
  private View layoutRightView;

  private View checkboxSelectView;

  private View tvSelectSubmitView;

  @UiThread
  public ShoppingCarFragment_ViewBinding(final ShoppingCarFragment target, View source) {
    this.target = target;

    View view;
    // The title bar views are only assigned; none of them gets a listener here.
    target.imageLeft = Utils.findRequiredViewAsType(source, R.id.image_left, "field 'imageLeft'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    // Found as a plain View first because it serves both as the field, after the cast, and as the
    // listener holder; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.layout_right, "field 'layoutRight' and method 'onViewClicked'");
    target.layoutRight = Utils.castView(view, R.id.layout_right, "field 'layoutRight'", LinearLayout.class);
    layoutRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lvShoppingCar = Utils.findRequiredViewAsType(source, R.id.lv_shopping_car, "field 'lvShoppingCar'", XListView.class);
    view = Utils.findRequiredView(source, R.id.checkbox_select, "field 'checkboxSelect' and method 'onViewClicked'");
    target.checkboxSelect = Utils.castView(view, R.id.checkbox_select, "field 'checkboxSelect'", CheckBox.class);
    checkboxSelectView = view;
    // A CheckBox toggles itself before its click listener runs, so onViewClicked sees the new
    // checked state.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSelectMoney = Utils.findRequiredViewAsType(source, R.id.tv_select_money, "field 'tvSelectMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_select_submit, "field 'tvSelectSubmit' and method 'onViewClicked'");
    target.tvSelectSubmit = Utils.castView(view, R.id.tv_select_submit, "field 'tvSelectSubmit'", TextView.class);
    tvSelectSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only: it has no listener, so unbind only nulls it.
    target.llSettleBills = Utils.findRequiredViewAsType(source, R.id.ll_settle_bills, "field 'llSettleBills'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingCarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageLeft = null;
    target.title = null;
    target.tvRight = null;
    target.layoutRight = null;
    target.lvShoppingCar = null;
    target.checkboxSelect = null;
    target.tvSelectMoney = null;
    target.tvSelectSubmit = null;
    target.llSettleBills = null;

    // The listeners capture target, so dropping them stops views that outlive this binding from
    // calling into the fragment.
    layoutRightView.setOnClickListener(null);
    layoutRightView = null;
    checkboxSelectView.setOnClickListener(null);
    checkboxSelectView = null;
    tvSelectSubmitView.setOnClickListener(null);
    tvSelectSubmitView = null;
  }
}

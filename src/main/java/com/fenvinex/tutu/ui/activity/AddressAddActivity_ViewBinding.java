/*
 * Assigns the address form's views to AddressAddActivity fields. The region text and the delete
 * button send clicks to target.onViewClicked. Each of these two views is also kept in a field of
 * this binding, so unbind can remove its listener. unbind clears the target's fields and then the
 * listeners, and a second call throws.
 */
package com.fenvinex.tutu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.tutu.R;

/**
 * Binds the address form of AddressAddActivity; the region field and the delete button call
 * onViewClicked(View).
 */
public class AddressAddActivity_ViewBinding implements Unbinder {
  private AddressAddActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View tvLocationView;

  private View tvDeleteAddressView;

  @UiThread
  public AddressAddActivity_ViewBinding(AddressAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressAddActivity_ViewBinding(final AddressAddActivity target, View source) {
    this.target = target;

    View view;
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    // Looked up as a plain View first, because the same object gets both the field cast and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'mTvLocation' and method 'onViewClicked'");
    target.mTvLocation = Utils.castView(view, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    tvLocationView = view;
    // DebouncingOnClickListener ignores a click that arrives while another click from the same
    // mechanism is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both clickable views call the same method, so onViewClicked must tell them apart by view
        // id.
        target.onViewClicked(p0);
      }
    });
    target.mCheckboxDefault = Utils.findRequiredViewAsType(source, R.id.checkbox_default, "field 'mCheckboxDefault'", CheckBox.class);
    target.mEtLocationDetail = Utils.findRequiredViewAsType(source, R.id.et_location_detail, "field 'mEtLocationDetail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_delete_address, "field 'mTvDeleteAddress' and method 'onViewClicked'");
    target.mTvDeleteAddress = Utils.castView(view, R.id.tv_delete_address, "field 'mTvDeleteAddress'", TextView.class);
    tvDeleteAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtName = null;
    target.mEtPhone = null;
    target.mTvLocation = null;
    target.mCheckboxDefault = null;
    target.mEtLocationDetail = null;
    target.mTvDeleteAddress = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the Activity.
    tvLocationView.setOnClickListener(null);
    tvLocationView = null;
    tvDeleteAddressView.setOnClickListener(null);
    tvDeleteAddressView = null;
  }
}

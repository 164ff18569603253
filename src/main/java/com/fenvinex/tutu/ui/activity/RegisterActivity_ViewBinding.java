/*
 * Looks up the registration screen's views by resource ID inside a given root view and stores them
 * in the activity's fields, and clears those fields again in unbind. The one-argument constructor
 * uses the window's decor view as the root, so the activity's layout must already be set when it
 * runs. unbind may be called only once; after it, every bound field is null.
 */
package com.fenvinex.tutu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvinex.tutu.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as cleared and makes a second unbind throw.
   */
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Searches the whole window, so every ID below must already exist in the content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the ID is absent or the view is
    // not of the given class, so a layout change shows up at bind time rather than as a later null
    // pointer. Note that the IDs do not match the field names: ll_register_step_one feeds
    // ll_register_step1, and so on.
    target.ll_register_step1 = Utils.findRequiredViewAsType(source, R.id.ll_register_step_one, "field 'll_register_step1'", LinearLayout.class);
    target.ll_register_step2 = Utils.findRequiredViewAsType(source, R.id.ll_register_step_two, "field 'll_register_step2'", LinearLayout.class);
    target.ll_register_step3 = Utils.findRequiredViewAsType(source, R.id.ll_register_step_three, "field 'll_register_step3'", LinearLayout.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_register_code = Utils.findRequiredViewAsType(source, R.id.et_register_code, "field 'et_register_code'", EditText.class);
    target.et_register_pwd = Utils.findRequiredViewAsType(source, R.id.et_register_pwd, "field 'et_register_pwd'", EditText.class);
    target.et_register_pwd_confirm = Utils.findRequiredViewAsType(source, R.id.et_register_pwd_confirm, "field 'et_register_pwd_confirm'", EditText.class);
    target.bt_register_next = Utils.findRequiredViewAsType(source, R.id.bt_register_next, "field 'bt_register_next'", Button.class);
    target.ib_register_pwd_state = Utils.findRequiredViewAsType(source, R.id.ib_register_pwd_state, "field 'ib_register_pwd_state'", ImageButton.class);
    target.ib_register_pwd_confirm_state = Utils.findRequiredViewAsType(source, R.id.ib_register_pwd_confirm_state, "field 'ib_register_pwd_confirm_state'", ImageButton.class);
    target.mTvRegisterPhone = Utils.findRequiredViewAsType(source, R.id.tv_register_phone, "field 'mTvRegisterPhone'", TextView.class);
    target.mBtRegisterGetCode = Utils.findRequiredViewAsType(source, R.id.bt_register_getCode, "field 'mBtRegisterGetCode'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies and clears the reference before anything else, so a repeated call hits the null check
    // and throws instead of passing silently.
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views, so they cannot be used
    // after unbind.
    target.ll_register_step1 = null;
    target.ll_register_step2 = null;
    target.ll_register_step3 = null;
    target.et_phone = null;
    target.et_register_code = null;
    target.et_register_pwd = null;
    target.et_register_pwd_confirm = null;
    target.bt_register_next = null;
    target.ib_register_pwd_state = null;
    target.ib_register_pwd_confirm_state = null;
    target.mTvRegisterPhone = null;
    target.mBtRegisterGetCode = null;
  }
}

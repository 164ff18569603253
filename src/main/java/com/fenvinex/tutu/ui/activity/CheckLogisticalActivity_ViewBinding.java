/*
 * Connects a CheckLogisticalActivity to its layout. The constructor finds the picture, the four
 * text views and the custom list by id under the given root and stores each in the matching
 * activity field, failing if any id is absent or has another type. unbind clears those six fields
 * and drops the target, so a second call throws because the target is already null.
 */
package com.fenvinex.tutu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.ui.view.CustomListView;

public class CheckLogisticalActivity_ViewBinding implements Unbinder {
  private CheckLogisticalActivity target;

  @UiThread
  public CheckLogisticalActivity_ViewBinding(CheckLogisticalActivity target) {
    // Searches from the decor view, so the ids may lie anywhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckLogisticalActivity_ViewBinding(CheckLogisticalActivity target, View source) {
    this.target = target;

    target.ivLogisticalPic = Utils.findRequiredViewAsType(source, R.id.iv_logistical_pic, "field 'ivLogisticalPic'", ImageView.class);
    target.tvLogisticalStatus = Utils.findRequiredViewAsType(source, R.id.tv_logistical_status, "field 'tvLogisticalStatus'", TextView.class);
    target.tvLogisticalName = Utils.findRequiredViewAsType(source, R.id.tv_logistical_name, "field 'tvLogisticalName'", TextView.class);
    target.tvLogisticalSerial = Utils.findRequiredViewAsType(source, R.id.tv_logistical_serial, "field 'tvLogisticalSerial'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.lvLogisticalInfo = Utils.findRequiredViewAsType(source, R.id.lv_logistical_info, "field 'lvLogisticalInfo'", CustomListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckLogisticalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding holds no reference to the activity once unbinding
    // ends.
    this.target = null;

    target.ivLogisticalPic = null;
    target.tvLogisticalStatus = null;
    target.tvLogisticalName = null;
    target.tvLogisticalSerial = null;
    target.tvPhone = null;
    target.lvLogisticalInfo = null;
  }
}

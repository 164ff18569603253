/*
 * Fills the six view fields of LogisticalBaseAdapter.ViewHolder from a row view by ID, and clears
 * them again on unbind.
 */
package com.fenvinex.tutu.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvinex.tutu.R;

public class LogisticalBaseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LogisticalBaseAdapter.ViewHolder target;

  @UiThread
  public LogisticalBaseAdapter$ViewHolder_ViewBinding(LogisticalBaseAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the view with this ID is missing or of another type; the quoted field name is used
    // in that error.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvLogisticalStatus = Utils.findRequiredViewAsType(source, R.id.tv_logistical_status, "field 'tvLogisticalStatus'", TextView.class);
    target.tvLogisticalName = Utils.findRequiredViewAsType(source, R.id.tv_logistical_name, "field 'tvLogisticalName'", TextView.class);
    target.ivLogisticalPic = Utils.findRequiredViewAsType(source, R.id.iv_logistical_pic, "field 'ivLogisticalPic'", ImageView.class);
    target.tvLogisticalContent = Utils.findRequiredViewAsType(source, R.id.tv_logistical_content, "field 'tvLogisticalContent'", TextView.class);
    target.tvLogisticalSerial = Utils.findRequiredViewAsType(source, R.id.tv_logistical_serial, "field 'tvLogisticalSerial'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogisticalBaseAdapter.ViewHolder target = this.target;
    // unbind works once; a second call finds target cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvLogisticalStatus = null;
    target.tvLogisticalName = null;
    target.ivLogisticalPic = null;
    target.tvLogisticalContent = null;
    target.tvLogisticalSerial = null;
  }
}

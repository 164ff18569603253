/*
 * Binds a CheckLogisticalBaseAdapter.ViewHolder to the icon, status text, time text and connector
 * line of one tracking row. unbind clears those fields again, and a second unbind throws.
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

public class CheckLogisticalBaseAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CheckLogisticalBaseAdapter.ViewHolder target;

    @UiThread
    public CheckLogisticalBaseAdapter$ViewHolder_ViewBinding(CheckLogisticalBaseAdapter.ViewHolder target, View source) {
        this.target = target;

        target.ivCheckLogisticalIco = Utils.findRequiredViewAsType(source, R.id.iv_check_logistical_ico, "field 'ivCheckLogisticalIco'", ImageView.class);
        target.tvCheckLogisticalStatus = Utils.findRequiredViewAsType(source, R.id.tv_check_logistical_status, "field 'tvCheckLogisticalStatus'", TextView.class);
        target.tvCheckLogisticalTime = Utils.findRequiredViewAsType(source, R.id.tv_check_logistical_time, "field 'tvCheckLogisticalTime'", TextView.class);
        // The connector line is looked up without a type check because the holder declares it as a
        // plain View. Like the typed lookups, it throws if the id is missing from the layout.
        target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is cleared before the fields, so any later unbind hits the exception below.
        CheckLogisticalBaseAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCheckLogisticalIco = null;
        target.tvCheckLogisticalStatus = null;
        target.tvCheckLogisticalTime = null;
        target.view_line = null;
    }
}

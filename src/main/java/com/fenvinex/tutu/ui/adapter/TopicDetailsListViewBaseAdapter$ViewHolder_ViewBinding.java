/*
 * Connects each view field of TopicDetailsListViewBaseAdapter.ViewHolder to a child of an inflated
 * row by resource id, and clears those fields again on unbind. The constructor does every lookup
 * through Utils.findRequiredViewAsType, which fails if a view is missing or has another type.
 * unbind works once per binding, because it nulls the stored target and refuses a second call.
 */
package com.fenvinex.tutu.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvinex.tutu.R;

public class TopicDetailsListViewBaseAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null only while the bindings are active. unbind nulls it, and that also marks the binding
   * as cleared.
   */
  private TopicDetailsListViewBaseAdapter.ViewHolder target;

  @UiThread
  public TopicDetailsListViewBaseAdapter$ViewHolder_ViewBinding(TopicDetailsListViewBaseAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name is only used in the failure message when the id is not found or has
    // the wrong type.
    target.ivDynamicinfoItemIco = Utils.findRequiredViewAsType(source, R.id.iv_dynamicinfo_item_ico, "field 'ivDynamicinfoItemIco'", ImageView.class);
    target.tvDynamicinfoItemName = Utils.findRequiredViewAsType(source, R.id.tv_dynamicinfo_item_name, "field 'tvDynamicinfoItemName'", TextView.class);
    target.tvDynamicinfoItemTime = Utils.findRequiredViewAsType(source, R.id.tv_dynamicinfo_item_time, "field 'tvDynamicinfoItemTime'", TextView.class);
    target.tvDynamicinfoItemVisible = Utils.findRequiredViewAsType(source, R.id.tv_dynamicinfo_item_visible, "field 'tvDynamicinfoItemVisible'", TextView.class);
    target.tvDynamicinfoItemDelete = Utils.findRequiredViewAsType(source, R.id.tv_dynamicinfo_item_delete, "field 'tvDynamicinfoItemDelete'", TextView.class);
    target.tvDynamicinfoItemContent = Utils.findRequiredViewAsType(source, R.id.tv_dynamicinfo_item_content, "field 'tvDynamicinfoItemContent'", TextView.class);
    target.dynamicinfoItemRecyclerView = Utils.findRequiredViewAsType(source, R.id.dynamicinfo_item_recyclerView, "field 'dynamicinfoItemRecyclerView'", RecyclerView.class);
    // The agree, disagree and like views are bound as CheckBox, so the adapter can set and read
    // their checked state.
    target.tvDynamicinfoItemAgree = Utils.findRequiredViewAsType(source, R.id.tv_dynamicinfo_item_agree, "field 'tvDynamicinfoItemAgree'", CheckBox.class);
    target.tvDynamicinfoItemDisagree = Utils.findRequiredViewAsType(source, R.id.tv_dynamicinfo_item_disagree, "field 'tvDynamicinfoItemDisagree'", CheckBox.class);
    target.tvDynamicinfoItemEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_dynamicinfo_item_evaluate, "field 'tvDynamicinfoItemEvaluate'", TextView.class);
    target.tvDynamicinfoItemLike = Utils.findRequiredViewAsType(source, R.id.tv_dynamicinfo_item_like, "field 'tvDynamicinfoItemLike'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the field be nulled first, while the views are still cleared through the
    // copy.
    TopicDetailsListViewBaseAdapter.ViewHolder target = this.target;
    // A second unbind on the same binding fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references keeps the holder from holding the row's view tree after
    // unbinding.
    target.ivDynamicinfoItemIco = null;
    target.tvDynamicinfoItemName = null;
    target.tvDynamicinfoItemTime = null;
    target.tvDynamicinfoItemVisible = null;
    target.tvDynamicinfoItemDelete = null;
    target.tvDynamicinfoItemContent = null;
    target.dynamicinfoItemRecyclerView = null;
    target.tvDynamicinfoItemAgree = null;
    target.tvDynamicinfoItemDisagree = null;
    target.tvDynamicinfoItemEvaluate = null;
    target.tvDynamicinfoItemLike = null;
  }
}

/*
 * Fills the eleven view fields of a post row holder from a row view and later releases them. The
 * constructor looks up each id under source with Utils.findRequiredViewAsType. That call fails at
 * once if the layout lacks the id or holds a view of another type, so a layout change shows up
 * when the first row is built. unbind must follow the constructor and run only once. It drops
 * target first and then nulls every field, so the holder no longer points at the row's views.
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

public class DynamicinfoListViewBaseAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; it becomes null after unbind, which is how a repeated unbind is detected.
   */
  private DynamicinfoListViewBaseAdapter.ViewHolder target;

  @UiThread
  public DynamicinfoListViewBaseAdapter$ViewHolder_ViewBinding(DynamicinfoListViewBaseAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The description string names the holder field and appears in the error when this id is
    // missing from the row layout.
    target.ivDynamicinfoItemIco = Utils.findRequiredViewAsType(source, R.id.iv_dynamicinfo_item_ico, "field 'ivDynamicinfoItemIco'", ImageView.class);
    target.tvDynamicinfoItemName = Utils.findRequiredViewAsType(source, R.id.tv_dynamicinfo_item_name, "field 'tvDynamicinfoItemName'", TextView.class);
    target.tvDynamicinfoItemTime = Utils.findRequiredViewAsType(source, R.id.tv_dynamicinfo_item_time, "field 'tvDynamicinfoItemTime'", TextView.class);
    target.tvDynamicinfoItemVisible = Utils.findRequiredViewAsType(source, R.id.tv_dynamicinfo_item_visible, "field 'tvDynamicinfoItemVisible'", TextView.class);
    target.tvDynamicinfoItemDelete = Utils.findRequiredViewAsType(source, R.id.tv_dynamicinfo_item_delete, "field 'tvDynamicinfoItemDelete'", TextView.class);
    target.tvDynamicinfoItemContent = Utils.findRequiredViewAsType(source, R.id.tv_dynamicinfo_item_content, "field 'tvDynamicinfoItemContent'", TextView.class);
    // The picture grid is looked up as a RecyclerView because the adapter gives it a grid layout
    // manager and its own adapter on every bind.
    target.dynamicinfoItemRecyclerView = Utils.findRequiredViewAsType(source, R.id.dynamicinfo_item_recyclerView, "field 'dynamicinfoItemRecyclerView'", RecyclerView.class);
    // Agree, disagree and like are fetched as CheckBox because the adapter both sets and reads
    // their checked state, so the layout must keep those ids on checkable boxes.
    target.tvDynamicinfoItemAgree = Utils.findRequiredViewAsType(source, R.id.tv_dynamicinfo_item_agree, "field 'tvDynamicinfoItemAgree'", CheckBox.class);
    target.tvDynamicinfoItemDisagree = Utils.findRequiredViewAsType(source, R.id.tv_dynamicinfo_item_disagree, "field 'tvDynamicinfoItemDisagree'", CheckBox.class);
    target.tvDynamicinfoItemEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_dynamicinfo_item_evaluate, "field 'tvDynamicinfoItemEvaluate'", TextView.class);
    target.tvDynamicinfoItemLike = Utils.findRequiredViewAsType(source, R.id.tv_dynamicinfo_item_like, "field 'tvDynamicinfoItemLike'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicinfoListViewBaseAdapter.ViewHolder target = this.target;
    // Throwing here stops a second unbind from silently passing over a holder whose views are
    // already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the holder outlive its row without keeping the inflated views
    // referenced.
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

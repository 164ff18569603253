/*
 * Fills the view fields of a DynamicinfoDetailActivity from a view tree and later clears them. The
 * constructor looks up each of the sixteen views by resource id and casts it to the declared type,
 * throwing when any id is absent. unbind then nulls every field. The held target reference is what
 * marks the bindings as live, so a second unbind is detected and rejected.
 */
package com.fenvinex.tutu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.ui.view.CustomListView;

public class DynamicinfoDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are set. It becomes null after unbind, which is how a repeated unbind is
   * recognised.
   */
  private DynamicinfoDetailActivity target;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set or
   * the required lookups below fail.
   */
  @UiThread
  public DynamicinfoDetailActivity_ViewBinding(DynamicinfoDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any root view. Every id below must be found under source, or the required lookup
   * throws with the quoted field name in its message.
   */
  @UiThread
  public DynamicinfoDetailActivity_ViewBinding(DynamicinfoDetailActivity target, View source) {
    this.target = target;

    target.mEtEvaluate = Utils.findRequiredViewAsType(source, R.id.et_evaluate, "field 'mEtEvaluate'", EditText.class);
    target.mTvSubmitEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_submit_evaluate, "field 'mTvSubmitEvaluate'", TextView.class);
    target.mIvDynamicinfoItemIco = Utils.findRequiredViewAsType(source, R.id.iv_dynamicinfo_item_ico, "field 'mIvDynamicinfoItemIco'", ImageView.class);
    target.mTvDynamicinfoItemName = Utils.findRequiredViewAsType(source, R.id.tv_dynamicinfo_item_name, "field 'mTvDynamicinfoItemName'", TextView.class);
    target.mTvDynamicinfoItemTime = Utils.findRequiredViewAsType(source, R.id.tv_dynamicinfo_item_time, "field 'mTvDynamicinfoItemTime'", TextView.class);
    target.mTvDynamicinfoItemVisible = Utils.findRequiredViewAsType(source, R.id.tv_dynamicinfo_item_visible, "field 'mTvDynamicinfoItemVisible'", TextView.class);
    target.mTvDynamicinfoItemDelete = Utils.findRequiredViewAsType(source, R.id.tv_dynamicinfo_item_delete, "field 'mTvDynamicinfoItemDelete'", TextView.class);
    target.mTvDynamicinfoItemContent = Utils.findRequiredViewAsType(source, R.id.tv_dynamicinfo_item_content, "field 'mTvDynamicinfoItemContent'", TextView.class);
    target.mDynamicinfoItemRecyclerView = Utils.findRequiredViewAsType(source, R.id.dynamicinfo_item_recyclerView, "field 'mDynamicinfoItemRecyclerView'", RecyclerView.class);
    // The agree, disagree and like views are bound as CheckBox even though their field names start
    // with mTv, so the layout must declare each as a CheckBox or subclass for the cast to pass.
    target.mTvDynamicinfoItemAgree = Utils.findRequiredViewAsType(source, R.id.tv_dynamicinfo_item_agree, "field 'mTvDynamicinfoItemAgree'", CheckBox.class);
    target.mTvDynamicinfoItemDisagree = Utils.findRequiredViewAsType(source, R.id.tv_dynamicinfo_item_disagree, "field 'mTvDynamicinfoItemDisagree'", CheckBox.class);
    target.mTvDynamicinfoItemEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_dynamicinfo_item_evaluate, "field 'mTvDynamicinfoItemEvaluate'", TextView.class);
    target.mTvDynamicinfoItemLike = Utils.findRequiredViewAsType(source, R.id.tv_dynamicinfo_item_like, "field 'mTvDynamicinfoItemLike'", CheckBox.class);
    target.mTvEvaluateNumber = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_number, "field 'mTvEvaluateNumber'", TextView.class);
    target.mLvEvaluate = Utils.findRequiredViewAsType(source, R.id.lv_evaluate, "field 'mLvEvaluate'", CustomListView.class);
    target.layout_dynamicinfo_item_evaluate = Utils.findRequiredViewAsType(source, R.id.layout_dynamicinfo_item_evaluate, "field 'layout_dynamicinfo_item_evaluate'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local before the reference is cleared, so the fields can still be nulled after
    // this.target is reset.
    DynamicinfoDetailActivity target = this.target;
    // A second call throws, so unbind must run exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines the activity holds no view references, and any later use of these fields
    // sees null.
    target.mEtEvaluate = null;
    target.mTvSubmitEvaluate = null;
    target.mIvDynamicinfoItemIco = null;
    target.mTvDynamicinfoItemName = null;
    target.mTvDynamicinfoItemTime = null;
    target.mTvDynamicinfoItemVisible = null;
    target.mTvDynamicinfoItemDelete = null;
    target.mTvDynamicinfoItemContent = null;
    target.mDynamicinfoItemRecyclerView = null;
    target.mTvDynamicinfoItemAgree = null;
    target.mTvDynamicinfoItemDisagree = null;
    target.mTvDynamicinfoItemEvaluate = null;
    target.mTvDynamicinfoItemLike = null;
    target.mTvEvaluateNumber = null;
    target.mLvEvaluate = null;
    target.layout_dynamicinfo_item_evaluate = null;
  }
}

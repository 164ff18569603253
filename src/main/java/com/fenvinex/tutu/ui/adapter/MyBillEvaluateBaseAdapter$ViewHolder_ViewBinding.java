/*
 * Fills the seven view fields of a MyBillEvaluateBaseAdapter.ViewHolder by id and type from a row
 * view; ButterKnife.bind(this, view) in the holder's constructor reaches this class. There is only
 * the two-argument constructor, because a row has no window to search, so the source must be the
 * inflated row. unbind can run once: it clears the stored target, then nulls each field, and a
 * second call throws.
 */
package com.fenvinex.tutu.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvinex.tutu.R;

public class MyBillEvaluateBaseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyBillEvaluateBaseAdapter.ViewHolder target;

  @UiThread
  public MyBillEvaluateBaseAdapter$ViewHolder_ViewBinding(MyBillEvaluateBaseAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is missing or the view has another
    // type, so the row layout must contain all seven views.
    target.ivEvaluateProPic = Utils.findRequiredViewAsType(source, R.id.iv_evaluate_pro_pic, "field 'ivEvaluateProPic'", ImageView.class);
    target.tvEvaluateProName = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_pro_name, "field 'tvEvaluateProName'", TextView.class);
    target.tvEvaluateProTaste = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_pro_taste, "field 'tvEvaluateProTaste'", TextView.class);
    target.rbEvaluateScore = Utils.findRequiredViewAsType(source, R.id.rb_evaluate_score, "field 'rbEvaluateScore'", RatingBar.class);
    target.etEvaluateContent = Utils.findRequiredViewAsType(source, R.id.et_evaluate_content, "field 'etEvaluateContent'", EditText.class);
    target.llEvaluatePics = Utils.findRequiredViewAsType(source, R.id.ll_evaluate_pics, "field 'llEvaluatePics'", LinearLayout.class);
    target.tvEvaluateAddPic = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_add_pic, "field 'tvEvaluateAddPic'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBillEvaluateBaseAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivEvaluateProPic = null;
    target.tvEvaluateProName = null;
    target.tvEvaluateProTaste = null;
    target.rbEvaluateScore = null;
    target.etEvaluateContent = null;
    target.llEvaluatePics = null;
    target.tvEvaluateAddPic = null;
  }
}

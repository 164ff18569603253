/*
 * Stores nine views from CommunityPushDynamicinfoActivity's layout in its fields when constructed
 * and nulls them on unbind. The one-argument constructor searches the window's decor view, so it
 * needs the content view to be set already. Every lookup is required, so a layout missing any of
 * these ids fails at bind time rather than later.
 */
package com.fenvinex.tutu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvinex.tutu.R;

public class CommunityPushDynamicinfoActivity_ViewBinding implements Unbinder {
  private CommunityPushDynamicinfoActivity target;

  @UiThread
  public CommunityPushDynamicinfoActivity_ViewBinding(CommunityPushDynamicinfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityPushDynamicinfoActivity_ViewBinding(CommunityPushDynamicinfoActivity target,
      View source) {
    this.target = target;

    // Each call throws if its id is absent or has the wrong view class, naming the field in the
    // message.
    target.mIvPushIco = Utils.findRequiredViewAsType(source, R.id.iv_push_ico, "field 'mIvPushIco'", ImageView.class);
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.mTvPushSubmit = Utils.findRequiredViewAsType(source, R.id.tv_push_submit, "field 'mTvPushSubmit'", TextView.class);
    target.mTvCurrentTopic = Utils.findRequiredViewAsType(source, R.id.tv_current_topic, "field 'mTvCurrentTopic'", TextView.class);
    target.mTvChooseTopic = Utils.findRequiredViewAsType(source, R.id.tv_choose_topic, "field 'mTvChooseTopic'", TextView.class);
    target.mIvChooseTopic = Utils.findRequiredViewAsType(source, R.id.iv_choose_topic, "field 'mIvChooseTopic'", ImageView.class);
    // The id is literally "recyclerView", and the view must be the support library RecyclerView
    // class.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mCheckBoxIsFriend = Utils.findRequiredViewAsType(source, R.id.checkBox_isFriend, "field 'mCheckBoxIsFriend'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityPushDynamicinfoActivity target = this.target;
    // Makes unbind single-use: the second call throws instead of repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the views so they are not held through the activity after
    // unbinding.
    target.mIvPushIco = null;
    target.mIvClose = null;
    target.mEtContent = null;
    target.mTvPushSubmit = null;
    target.mTvCurrentTopic = null;
    target.mTvChooseTopic = null;
    target.mIvChooseTopic = null;
    target.mRecyclerView = null;
    target.mCheckBoxIsFriend = null;
  }
}

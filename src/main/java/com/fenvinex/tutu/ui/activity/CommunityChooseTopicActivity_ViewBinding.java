/*
 * Binds the single topic ListView into CommunityChooseTopicActivity's field and nulls it on
 * unbind. Unbinding a second time throws IllegalStateException.
 */
package com.fenvinex.tutu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvinex.tutu.R;

public class CommunityChooseTopicActivity_ViewBinding implements Unbinder {
  private CommunityChooseTopicActivity target;

  @UiThread
  public CommunityChooseTopicActivity_ViewBinding(CommunityChooseTopicActivity target) {
    // Looks up under the window's decor view, so it must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityChooseTopicActivity_ViewBinding(CommunityChooseTopicActivity target, View source) {
    this.target = target;

    // Throws if lv_choose_topic is missing or is not a ListView.
    target.mLvChooseTopic = Utils.findRequiredViewAsType(source, R.id.lv_choose_topic, "field 'mLvChooseTopic'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityChooseTopicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvChooseTopic = null;
  }
}

/*
 * Looks up each required view of a UserInfomationActivity under a given root view and stores it in
 * the activity's matching field, then sets all those fields back to null on unbind. The
 * one-argument constructor searches from the activity's window decor view, so the activity's
 * content must already be set when it runs. Since unbind nulls the stored target before clearing
 * the fields, unbind works once and any later call throws IllegalStateException.
 */
package com.fenvinex.tutu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.ui.view.GradationScrollView;

public class UserInfomationActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null, and that null is how a repeated
   * unbind is detected.
   */
  private UserInfomationActivity target;

  @UiThread
  public UserInfomationActivity_ViewBinding(UserInfomationActivity target) {
    // Delegates with the decor view as search root, so each id below may sit anywhere in the
    // activity's whole window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfomationActivity_ViewBinding(UserInfomationActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, if the id is absent or the view is
    // not of the stated class, so dropping or retyping any of these eighteen views in the layout
    // fails here rather than leaving a null field.
    target.mIvMyIcoBg = Utils.findRequiredViewAsType(source, R.id.iv_my_ico_bg, "field 'mIvMyIcoBg'", ImageView.class);
    target.mIvMyIco = Utils.findRequiredViewAsType(source, R.id.iv_my_ico, "field 'mIvMyIco'", ImageView.class);
    target.mTvMyLocation = Utils.findRequiredViewAsType(source, R.id.tv_my_location, "field 'mTvMyLocation'", TextView.class);
    target.mTvMyAge = Utils.findRequiredViewAsType(source, R.id.tv_my_age, "field 'mTvMyAge'", TextView.class);
    target.mIvMyGender = Utils.findRequiredViewAsType(source, R.id.iv_my_gender, "field 'mIvMyGender'", ImageView.class);
    target.mTvFansNumber = Utils.findRequiredViewAsType(source, R.id.tv_fans_number, "field 'mTvFansNumber'", TextView.class);
    target.mTvGuanzhuNumber = Utils.findRequiredViewAsType(source, R.id.tv_guanzhu_number, "field 'mTvGuanzhuNumber'", TextView.class);
    target.mTvDongtaiNumber = Utils.findRequiredViewAsType(source, R.id.tv_dongtai_number, "field 'mTvDongtaiNumber'", TextView.class);
    target.mIvLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'mIvLeft'", ImageView.class);
    target.mTvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mTvUsername'", TextView.class);
    target.mTvMyName = Utils.findRequiredViewAsType(source, R.id.tv_my_name, "field 'mTvMyName'", TextView.class);
    target.mTvGuanzhu = Utils.findRequiredViewAsType(source, R.id.tv_guanzhu, "field 'mTvGuanzhu'", TextView.class);
    target.mTvLiaotian = Utils.findRequiredViewAsType(source, R.id.tv_liaotian, "field 'mTvLiaotian'", TextView.class);
    target.lvUserInfomation = Utils.findRequiredViewAsType(source, R.id.lv_user_infomation, "field 'lvUserInfomation'", ListView.class);
    // The view at this id must be a GradationScrollView or a subclass of it for the type check to
    // pass.
    target.mScrollviewUserinfo = Utils.findRequiredViewAsType(source, R.id.scrollview_userinfo, "field 'mScrollviewUserinfo'", GradationScrollView.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.layout_bottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layout_bottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfomationActivity target = this.target;
    // The target is copied to a local and checked before anything is cleared, so a second call
    // fails at once instead of touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any activity code that reads these fields sees null.
    target.mIvMyIcoBg = null;
    target.mIvMyIco = null;
    target.mTvMyLocation = null;
    target.mTvMyAge = null;
    target.mIvMyGender = null;
    target.mTvFansNumber = null;
    target.mTvGuanzhuNumber = null;
    target.mTvDongtaiNumber = null;
    target.mIvLeft = null;
    target.mTvUsername = null;
    target.mTvMyName = null;
    target.mTvGuanzhu = null;
    target.mTvLiaotian = null;
    target.lvUserInfomation = null;
    target.mScrollviewUserinfo = null;
    target.mRlTitle = null;
    target.swipeRefreshLayout = null;
    target.layout_bottom = null;
  }
}

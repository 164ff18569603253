/*
 * Wires CommunityFragment's views from a source view at construction. Each field is looked up by
 * id with a required lookup that fails with the given description when no view has that id, then
 * it is cast to its declared type and assigned into the fragment. The three tab text views get
 * DebouncingOnClickListener instances that forward to onViewClicked with the clicked view, and
 * they are also kept here so unbind can detach those listeners. unbind nulls the fragment's fields
 * and this binding's references, so neither side keeps the other or the views alive.
 */
package com.fenvinex.tutu.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.tutu.R;

/**
 * Binds the three tabs, the pager and the tab line of CommunityFragment, and sends tab clicks to
 * onViewClicked. unbind may run only once.
 */
public class CommunityFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks a binding that has already been cleared.
   */
  private CommunityFragment target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View mTvCommunityLatestView;

  private View mTvCommunityChosenView;

  private View mTvCommunityMomentsView;

  @UiThread
  public CommunityFragment_ViewBinding(final CommunityFragment target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the click method, so a failed lookup reports
    // everything that depends on this view.
    view = Utils.findRequiredView(source, R.id.tv_community_latest, "field 'mTvCommunityLatest' and method 'onViewClicked'");
    target.mTvCommunityLatest = Utils.castView(view, R.id.tv_community_latest, "field 'mTvCommunityLatest'", TextView.class);
    mTvCommunityLatestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The pager takes no clicks, so it is found directly as its type and not kept in this object.
    target.mCommunityViewpager = Utils.findRequiredViewAsType(source, R.id.community_viewpager, "field 'mCommunityViewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_community_chosen, "field 'mTvCommunityChosen' and method 'onViewClicked'");
    target.mTvCommunityChosen = Utils.castView(view, R.id.tv_community_chosen, "field 'mTvCommunityChosen'", TextView.class);
    mTvCommunityChosenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_community_moments, "field 'mTvCommunityMoments' and method 'onViewClicked'");
    target.mTvCommunityMoments = Utils.castView(view, R.id.tv_community_moments, "field 'mTvCommunityMoments'", TextView.class);
    mTvCommunityMomentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvCommunityLine = Utils.findRequiredViewAsType(source, R.id.iv_community_line, "field 'mIvCommunityLine'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityFragment target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCommunityLatest = null;
    target.mCommunityViewpager = null;
    target.mTvCommunityChosen = null;
    target.mTvCommunityMoments = null;
    target.mIvCommunityLine = null;

    // Removing the listeners drops the views' references to the fragment held by the anonymous
    // listeners.
    mTvCommunityLatestView.setOnClickListener(null);
    mTvCommunityLatestView = null;
    mTvCommunityChosenView.setOnClickListener(null);
    mTvCommunityChosenView = null;
    mTvCommunityMomentsView.setOnClickListener(null);
    mTvCommunityMomentsView = null;
  }
}

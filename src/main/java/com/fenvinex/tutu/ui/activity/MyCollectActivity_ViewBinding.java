/*
 * Binds the back icon, two tab labels, a ViewPager and an underline view of MyCollectActivity.
 * Clicks on the icon and both labels all go to one onViewClicked(View), and the clicked view is
 * passed on unchanged, so the activity tells the three apart by id. unbind clears the five
 * activity fields and then uses its own saved references to remove the three listeners, so it must
 * be called at most once.
 */
package com.fenvinex.tutu.ui.activity;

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

public class MyCollectActivity_ViewBinding implements Unbinder {
  private MyCollectActivity target;

  /**
   * One private reference per clickable view; the pager and line have none because they get no
   * listener.
   */
  private View ivLeftView;

  private View tvProduceView;

  private View tvDongtaiView;

  @UiThread
  public MyCollectActivity_ViewBinding(MyCollectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCollectActivity_ViewBinding(final MyCollectActivity target, View source) {
    this.target = target;

    View view;
    // The field names in the message strings, such as mIvLeft, differ from the id names; they
    // serve only as text in the exception when the lookup fails.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'mIvLeft' and method 'onViewClicked'");
    target.mIvLeft = Utils.castView(view, R.id.iv_left, "field 'mIvLeft'", ImageView.class);
    ivLeftView = view;
    // ButterKnife's debounce flag is shared by every DebouncingOnClickListener, so a tap on one
    // label also blocks a tap on another that arrives before the flag is reset.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_produce, "field 'mTvProduce' and method 'onViewClicked'");
    target.mTvProduce = Utils.castView(view, R.id.tv_produce, "field 'mTvProduce'", TextView.class);
    tvProduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dongtai, "field 'mTvDongtai' and method 'onViewClicked'");
    target.mTvDongtai = Utils.castView(view, R.id.tv_dongtai, "field 'mTvDongtai'", TextView.class);
    tvDongtaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvMyCollectViewpager = Utils.findRequiredViewAsType(source, R.id.tv_my_collect_viewpager, "field 'mTvMyCollectViewpager'", ViewPager.class);
    // mLine is fetched as a plain View with no cast, so a view of any type under this id is
    // accepted.
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target was copied to a local first, so clearing the field here still leaves the activity
    // reachable for the nulling below.
    this.target = null;

    target.mIvLeft = null;
    target.mTvProduce = null;
    target.mTvDongtai = null;
    target.mTvMyCollectViewpager = null;
    target.mLine = null;

    // The listeners are removed through the private copies because the activity fields were nulled
    // just above.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    tvProduceView.setOnClickListener(null);
    tvProduceView = null;
    tvDongtaiView.setOnClickListener(null);
    tvDongtaiView = null;
  }
}

/*
 * Fills and clears the four view fields of MallGoodsBrandIntroActivity. The constructor looks up
 * each field's view by id under a root view and casts it to the field's type. A view that is
 * missing or of the wrong type makes binding fail at once. unbind nulls the same four fields so
 * they no longer point at the views.
 */
package com.fenvinex.tutu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvinex.tutu.R;

public class MallGoodsBrandIntroActivity_ViewBinding implements Unbinder {
  private MallGoodsBrandIntroActivity target;

  @UiThread
  public MallGoodsBrandIntroActivity_ViewBinding(MallGoodsBrandIntroActivity target) {
    // The window's decor view spans the whole hierarchy, so the content view must already be set
    // or the lookups find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallGoodsBrandIntroActivity_ViewBinding(MallGoodsBrandIntroActivity target, View source) {
    this.target = target;

    target.mLayoutLeft = Utils.findRequiredViewAsType(source, R.id.layout_left, "field 'mLayoutLeft'", LinearLayout.class);
    target.mImageCenter = Utils.findRequiredViewAsType(source, R.id.image_center, "field 'mImageCenter'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTvBrandIntro = Utils.findRequiredViewAsType(source, R.id.tv_brand_intro, "field 'mTvBrandIntro'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallGoodsBrandIntroActivity target = this.target;
    // The stored target is cleared before the fields are, so a second unbind call throws here
    // rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutLeft = null;
    target.mImageCenter = null;
    target.mTitle = null;
    target.mTvBrandIntro = null;
  }
}

/*
 * Binds the QR screen's two ImageViews by id onto the activity's fields and clears them on unbind.
 * The one-argument constructor uses the activity's decor view as the search root. unbind nulls the
 * stored target first, so a second call throws IllegalStateException.
 */
package com.fenvinex.tutu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvinex.tutu.R;

public class MyQRCodeActivity_ViewBinding implements Unbinder {
  private MyQRCodeActivity target;

  @UiThread
  public MyQRCodeActivity_ViewBinding(MyQRCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyQRCodeActivity_ViewBinding(MyQRCodeActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view it finds is not an
    // ImageView.
    target.mIvMyQrcode = Utils.findRequiredViewAsType(source, R.id.iv_my_qrcode, "field 'mIvMyQrcode'", ImageView.class);
    target.mIvIco = Utils.findRequiredViewAsType(source, R.id.iv_ico, "field 'mIvIco'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyQRCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvMyQrcode = null;
    target.mIvIco = null;
  }
}

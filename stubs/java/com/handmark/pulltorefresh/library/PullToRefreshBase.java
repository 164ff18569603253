// Stand-in for the Android-PullToRefresh library's PullToRefreshBase, not the library: a plain LinearLayout without a pull header.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public PullToRefreshBase(Context context) {
        super(context);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Ends the current refresh. This stand-in shows no refresh header, so nothing is left to hide. */
    public final void onRefreshComplete() {
    }
}

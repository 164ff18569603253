/*
 * Binds the search screen's views into the activity's fields and routes clicks on the location
 * label to onViewClicked, then undoes both in unbind. The label's view is kept in its own field so
 * unbind can remove the listener. unbind may run only once; a second call throws.
 */
package com.fenvinex.tutu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.ui.view.XCFlowLayout;

public class SearchHistoryActivity_ViewBinding implements Unbinder {
  private SearchHistoryActivity target;

  /**
   * Kept only so that unbind can detach the click listener.
   */
  private View searchBarLocView;

  @UiThread
  public SearchHistoryActivity_ViewBinding(SearchHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchHistoryActivity_ViewBinding(final SearchHistoryActivity target, View source) {
    this.target = target;

    target.etSearchBarEdit = Utils.findRequiredViewAsType(source, R.id.et_searchBarEdit, "field 'etSearchBarEdit'", EditText.class);
    target.ivSearchQrCode = Utils.findRequiredViewAsType(source, R.id.iv_search_qr_code, "field 'ivSearchQrCode'", ImageView.class);
    target.tvEmptySearchHistory = Utils.findRequiredViewAsType(source, R.id.tv_empty_search_history, "field 'tvEmptySearchHistory'", TextView.class);
    target.ivSearchHistoryDelete = Utils.findRequiredViewAsType(source, R.id.iv_search_history_delete, "field 'ivSearchHistoryDelete'", ImageView.class);
    target.llSearchTip = Utils.findRequiredViewAsType(source, R.id.ll_search_tip, "field 'llSearchTip'", LinearLayout.class);
    target.historyXCFlowLayout = Utils.findRequiredViewAsType(source, R.id.history_xcflowlayout, "field 'historyXCFlowLayout'", XCFlowLayout.class);
    View view;
    // The view is looked up once as a plain View and then cast, so the same object serves both the
    // field and the click binding; the error text names both.
    view = Utils.findRequiredView(source, R.id.tv_searchBarLoc, "field 'tvSearchBarLoc' and method 'onViewClicked'");
    target.tvSearchBarLoc = Utils.castView(view, R.id.tv_searchBarLoc, "field 'tvSearchBarLoc'", TextView.class);
    searchBarLocView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap calls
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearchBarEdit = null;
    target.ivSearchQrCode = null;
    target.tvEmptySearchHistory = null;
    target.ivSearchHistoryDelete = null;
    target.llSearchTip = null;
    target.historyXCFlowLayout = null;
    target.tvSearchBarLoc = null;

    // Removing the listener stops later taps from reaching an activity whose bound fields are now
    // null.
    searchBarLocView.setOnClickListener(null);
    searchBarLocView = null;
  }
}

/*
 * Shows a fixed empty search-results layout titled "搜索结果", whose left header button closes the
 * screen.
 */
package com.fenvinex.tutu.ui.activity;

import android.view.View;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.ui.base.BaseActivity;

public class SortCityEmptyActivity extends BaseActivity {
    @Override
    public boolean setContentView() {
        setContentView(R.layout.activity_sort_city_empty);
        return true;
    }

    @Override
    public void bindView() {

    }

    @Override
    public void initData() {
        title.setText("搜索结果");
        // title and layout_left are inherited from BaseActivity.
        layout_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

/*
 * Lets the user pick a gender and hands the choice back to the screen that started it. The
 * incoming gender extra is copied into the result intent and shown with a check drawable beside
 * the matching tab; each tap moves the check and overwrites the result. Both the title bar's back
 * button and the system back key return RESULT_OK with that intent, so the caller gets a gender
 * either way, unchanged if nothing was tapped.
 */
package com.fenvinex.tutu.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.ui.base.BaseActivity;

public class MyGenderActivity extends BaseActivity {

    @BindView(R.id.tv_man)
    TextView mTvMan;
    @BindView(R.id.tv_woman)
    TextView mTvWoman;
    /**
     * Result sent back on both exits; it holds the current choice under the extra "gender".
     */
    private Intent mIntent = new Intent();
    private Drawable drawable;

    @Override
    public boolean setContentView() {
        setContentView(R.layout.activity_my_gender);
        return true;
    }

    @Override
    public void bindView() {
        title.setText("性别");
    }

    @Override
    public void initData() {
        drawable = getResources().getDrawable(R.drawable.gender_checked);
        mIntent.putExtra("gender", getIntent().getStringExtra("gender"));
        // setCompoundDrawables draws a drawable only within its bounds, so they are set to its
        // minimum size before use.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvMan.setCompoundDrawables(null,null,null,null);
        mTvWoman.setCompoundDrawables(null,null,null,null);
        // Any incoming value other than "男" marks the woman's tab.
        if (getIntent().getStringExtra("gender").equals("男")) {
            mTvMan.setCompoundDrawables(null, null, drawable, null);
        } else {
            mTvWoman.setCompoundDrawables(null, null, drawable, null);
        }
        //返回按钮
        layout_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyGenderActivity.this.setResult(RESULT_OK, mIntent);
                MyGenderActivity.this.finish();
            }
        });

    }

    @OnClick({R.id.tv_man, R.id.tv_woman})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_man:
                mIntent.putExtra("gender", "男");
                // One drawable is shared by both tabs, so the other tab is cleared on each tap.
                mTvMan.setCompoundDrawables(null, null, drawable, null);
                mTvWoman.setCompoundDrawables(null,null,null,null);
                break;
            case R.id.tv_woman:
                mIntent.putExtra("gender", "女");
                mTvMan.setCompoundDrawables(null,null,null,null);
                mTvWoman.setCompoundDrawables(null, null, drawable, null);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Sets the same result as the title back button before the default back handling finishes
        // the screen.
        setResult(RESULT_OK, mIntent);
        super.onBackPressed();
    }
}

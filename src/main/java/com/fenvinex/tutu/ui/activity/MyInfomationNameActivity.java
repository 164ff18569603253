/*
 * Lets the user edit a name and hands it back to the caller as the "name" extra. The result intent
 * starts with an empty name. The left button returns RESULT_OK with "", while the right button
 * returns RESULT_OK with the typed text. Back press returns result code 1 with the same intent.
 */
package com.fenvinex.tutu.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.ui.base.BaseActivity;

public class MyInfomationNameActivity extends BaseActivity {

    @BindView(R.id.et_name)
    EditText mEtName;

    private Intent mIntent = new Intent();

    @Override
    public boolean setContentView() {
        setContentView(R.layout.activity_my_infomation_name);
        return true;
    }

    @Override
    public void bindView() {

    }

    @Override
    public void initData() {
        title.setText("昵称");
        tv_right.setText("完成");
        tv_right.setTextColor(getResources().getColor(R.color.textColor_large));
        // Preset to empty so that any result sent without pressing the right button carries "",
        // which the caller treats as no new name.
        mIntent.putExtra("name", "");
        mEtName.setText(getIntent().getStringExtra("name"));
        // Moves the cursor to the end of the loaded name.
        mEtName.setSelection(mEtName.getText().length());//设置光标位置到结尾
        layout_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, mIntent);
                finish();
            }
        });
        layout_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIntent.putExtra("name", mEtName.getText().toString());
                setResult(RESULT_OK, mIntent);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        setResult(1, mIntent);
        super.onBackPressed();
    }
}

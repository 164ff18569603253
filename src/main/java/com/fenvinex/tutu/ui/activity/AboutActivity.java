/*
 * Shows the app name and the installed version name under a "关于我们" title, with a left header
 * button that closes the page. The two text views are filled in initData; title and layout_left
 * are used from BaseActivity.
 */
package com.fenvinex.tutu.ui.activity;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.ui.base.BaseActivity;

/**
 * 关于我们：应用名称与版本号。
 */
public class AboutActivity extends BaseActivity {
    @BindView(R.id.tv_about_name)
    TextView tvAboutName;
    @BindView(R.id.tv_about_version)
    TextView tvAboutVersion;

    @Override
    public boolean setContentView() {
        setContentView(R.layout.activity_about);
        return true;
    }

    /**
     * Nothing to set up here; AboutActivity_ViewBinding assigns the two text views.
     */
    @Override
    public void bindView() {

    }

    @Override
    public void initData() {
        title.setText("关于我们");
        layout_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvAboutName.setText(getString(R.string.app_name));
        // Starts empty, so a failed package lookup still shows "版本 " with no number.
        String versionName = "";
        try {
            // Looks up this app's own package, so the version is the one that is installed.
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        tvAboutVersion.setText("版本 " + versionName);
    }
}

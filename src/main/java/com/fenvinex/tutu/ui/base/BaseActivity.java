/*
 * Gives every screen a fixed start-up sequence and shared helpers. onCreate registers the activity
 * with AppManager, lets the subclass set its layout, binds ButterKnife views, looks up the common
 * title-bar views when the layout has them, then calls bindView and initData in that order;
 * onDestroy removes the activity from AppManager again. The toast helper relies on the context set
 * in onCreate.
 */
package com.fenvinex.tutu.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.ui.AppManager;
import com.fenvinex.tutu.ui.view.CustomProgressDialog;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Example: for a subclass MainActivity this is the text "class " followed by its full class
     * name.
     */
    public String TAG = getClass().toString();
    public Context context;
    public Activity activity;
    public Toast mToast;
    public Unbinder unbinder;
    public CustomProgressDialog progressDialog;

    //公共标题栏，布局中没有时为null
    public TextView title;
    public LinearLayout layout_left;
    public ImageView image_left;
    public LinearLayout layout_right;
    public TextView tv_right;
    public ImageView image_right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        activity = this;
        // The application context outlives the activity and is what the shared toast is built
        // with.
        context = getApplicationContext();
        // The layout must be set before ButterKnife.bind and the title-bar lookups, since both
        // search the content view.
        boolean hasTitle = setContentView();
        unbinder = ButterKnife.bind(this);
        if (hasTitle) {
            title = (TextView) findViewById(R.id.title);
            layout_left = (LinearLayout) findViewById(R.id.layout_left);
            image_left = (ImageView) findViewById(R.id.image_left);
            layout_right = (LinearLayout) findViewById(R.id.layout_right);
            tv_right = (TextView) findViewById(R.id.tv_right);
            image_right = (ImageView) findViewById(R.id.image_right);
        }
        // bindView runs before initData, so initData can already use the bound views and the title
        // bar.
        bindView();
        initData();
    }

    /**
     * 设置布局，返回布局中是否有公共标题栏
     */
    public abstract boolean setContentView();

    public abstract void bindView();

    public abstract void initData();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().removeActivity(this);
    }

    public void showToast(String msg) {
        // Null or empty messages are ignored; one Toast is reused, so a new message replaces the
        // text of the current one.
        if (!TextUtils.isEmpty(msg)) {
            if (mToast == null) {
                mToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            } else {
                mToast.setText(msg);
            }
            mToast.show();
        }
    }

    public void showProgressDialog() {
        // The dialog is created lazily, and never once the activity is destroyed; a dialog created
        // earlier is still shown.
        if (progressDialog == null && !isDestroyed()) {
            progressDialog = new CustomProgressDialog(this, R.style.Custom_Progress);
        }
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}

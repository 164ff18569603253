/*
 * Base fragment that builds its view once and keeps it, running subclass setup only on first
 * creation, and gives subclasses toast, alert dialog, progress dialog and activity-launch helpers.
 * onCreate passes any arguments to getArgumentsData and marks the instance as fresh. onCreateView
 * gets the view from setContentView, binds Butter Knife fields, then on the first pass calls
 * bindView followed by initData. onDestroyView releases the bindings. The helpers use the activity
 * and context fields filled in onCreateView, so they depend on that call having run.
 */
package com.fenvinex.tutu.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.ui.view.CustomProgressDialog;

public abstract class BaseFragment extends Fragment {
    public String TAG = getClass().toString();
    public Toast mToast;
    public Unbinder unbinder;
    public Context context;
    public Activity activity;
    public AlertDialog.Builder alerDialog;
    public CustomProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArgumentsData(getArguments());
        }
        // Set on each onCreate so that a new instance runs bindView and initData exactly once, in
        // its first onCreateView.
        isFirst = true;

    }

    boolean isFirst;

    View view;

    protected abstract View setContentView(LayoutInflater inflater);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        context = getActivity().getApplicationContext();
        alerDialog = new AlertDialog.Builder(activity);
        progressDialog = new CustomProgressDialog(activity);
        // The view field outlives onDestroyView, so when this instance creates its view again, the
        // same view object is returned instead of a new one being inflated.
        if (view == null) {
            view = setContentView(inflater);
        }
        // Binding repeats on every onCreateView because onDestroyView unbinds each time.
        unbinder = ButterKnife.bind(this, view);
        view.setBackgroundColor(getResources().getColor(R.color.main_bg));
        if (isFirst) {
            bindView(view);
            initData();
        }

        isFirst = false;
        return view;
    }

    public abstract void bindView(View view);


    public void getArgumentsData(Bundle arguments) {
    }

    public abstract void initData();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            if (mToast == null) {
                // A single Toast is kept and its text replaced, so quick successive messages
                // update the visible toast instead of queueing; null or empty messages are
                // ignored.
                mToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            } else {
                mToast.setText(msg);
            }
            mToast.show();
        }
    }


    public void showDialog(String message, String title, DialogInterface.OnClickListener confirmListener) {
        if (!activity.isDestroyed()) {
            if (null == alerDialog) {
                alerDialog = new AlertDialog.Builder(activity);
            }
            // The negative button has no listener, so it only closes the dialog; the positive
            // button is added only when a listener is given.
            alerDialog.setMessage(message).setTitle(title).setNegativeButton(this.getResources().getString(R.string.message_title), null);
            if (confirmListener != null) {
                alerDialog.setPositiveButton(this.getResources().getString(R.string.message_title), confirmListener);
            }
            alerDialog.show();
        }
    }

    public void showDialog(String message, DialogInterface.OnClickListener confirmListener) {
        this.showDialog(message, "提示", confirmListener);
    }

    public void showProgressDialog() {
        if (!activity.isDestroyed() && progressDialog == null) {
            progressDialog = new CustomProgressDialog(activity, R.style.Custom_Progress);
        }
        if (progressDialog != null && !activity.isDestroyed()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void startActivity(Class cls) {
        this.startActivity(cls, null);
    }

    public void startActivity(Class cls, Bundle bundle) {
        // Extras are copied in only when a bundle is given; startActivity(Class) passes none.
        Intent it = new Intent(context, cls);
        if (bundle != null) {
            it.putExtras(bundle);
        }
        this.startActivity(it);
    }
}

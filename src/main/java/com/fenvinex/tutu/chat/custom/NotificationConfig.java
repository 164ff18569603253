/*
 * Sets the IM kit's app name to the label the package manager reports for this application, and
 * does nothing when the application context is not set yet.
 */
package com.fenvinex.tutu.chat.custom;

import android.content.Context;

import com.fenvinex.tutu.MyApplication;
import com.fenvinex.tutu.chat.LoginSampleHelper;

/**
 * IM 消息通知设置
 */
public class NotificationConfig {

    public static void init() {
        Context context = MyApplication.getContext();
        if (context == null) {
            return;
        }
        // 通知里显示的应用名
        CharSequence appName = context.getApplicationInfo().loadLabel(context.getPackageManager());
        LoginSampleHelper.getInstance().getIMKit().setAppName(appName.toString());
    }
}

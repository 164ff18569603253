/*
 * Static helpers that read the activity window's flags and the system status bar height in pixels.
 */
package com.fenvinex.tutu.ui.view.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.WindowManager;

public class Utils {

    /**
     * True only when the FLAG_FULLSCREEN bit is set in the activity window's current flags.
     */
    public static boolean isFullScreen(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }

    public static boolean isTranslucentStatusBar(Activity activity) {
        // Below KitKat this always returns false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) == WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
    }

    public static float getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        // Looks up the platform's own status_bar_height dimension by name; if no id is found (0),
        // the method returns 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }
}

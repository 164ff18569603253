/*
 * Keeps a shared list of open Activities in order of registration, so that groups of them can be
 * finished by class. getAppManager creates the single instance on first call. Activities enter and
 * leave the list through addActivity and removeActivity. The finish methods remove entries and
 * call finish on them.
 */
package com.fenvinex.tutu.ui;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 已打开的Activity栈
 */
public class AppManager {
    private static AppManager instance;
    private final List<Activity> activityStack = new ArrayList<>();

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // Adding the same Activity twice stores it twice. Each removeActivity call takes out one
        // occurrence.
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 结束该类的所有Activity
     */
    public void finishActivity(Class<?> cls) {
        // Iterates over a copy, so removing entries inside the loop cannot throw
        // ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activityStack)) {
            // Only exact class matches count; an Activity of a subclass of cls is left open.
            if (activity.getClass().equals(cls)) {
                activityStack.remove(activity);
                activity.finish();
            }
        }
    }

    /**
     * 结束除该类之外的所有Activity
     */
    public void finishAllActivity(Class<?> except) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.getClass().equals(except)) {
                activityStack.remove(activity);
                activity.finish();
            }
        }
    }
}

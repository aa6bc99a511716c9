/*
 * Single shared instance, created when the class loads, that keeps activities in push order
 * through addActivity.
 */
package com.gartenia.serve.util;

import android.app.Activity;

import java.util.Stack;

/**
 * 保存 BaseActivity 页面的栈。
 */
public class AppManager {

    private static final AppManager instance = new AppManager();

    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return instance;
    }

    /**
     * 把 Activity 放入栈中
     */
    public void addActivity(Activity activity) {
        // Duplicates are kept, so adding the same activity twice stores it twice.
        activityStack.add(activity);
    }
}

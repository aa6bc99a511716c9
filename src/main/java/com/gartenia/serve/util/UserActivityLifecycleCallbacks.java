package com.gartenia.serve.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.gartenia.serve.MyApp;

/**
 * Tracks the app's screens: how many activities are started (0 means the app is in the
 * background). MyApp builds this in a field initialiser while MyApp.app
 * is still null, so the MyApp argument is not used.
 */
public class UserActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private int startedCount;

    public UserActivityLifecycleCallbacks(MyApp app) {
    }

    public int getStartedCount() {
        return startedCount;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}

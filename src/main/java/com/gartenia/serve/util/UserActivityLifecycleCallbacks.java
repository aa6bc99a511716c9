package com.gartenia.serve.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.gartenia.serve.MyApp;

/**
 * The app's activity lifecycle callbacks, registered by MyApp. MyApp builds this in a field
 * initialiser while MyApp.app is still null, so the MyApp argument is not used.
 */
public class UserActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    public UserActivityLifecycleCallbacks(MyApp app) {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}

/*
 * Keeps a count of started activities and sets the app's shared foreground flag from it. Any start
 * sets the flag true. Each stop lowers the count and clears the flag only once no started activity
 * is left.
 */
package com.dravavik.bledemo.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dravavik.bledemo.BleApplication;

/**
 * Counts the app's started activities to tell whether the app is in the foreground
 * ({@link BleApplication#isAppForground}).
 */
public class MyLifecycleHandler implements Application.ActivityLifecycleCallbacks {

    private int started;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
        BleApplication.isAppForground = true;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // When one activity opens another, the new one is started before the old one stops, so the
        // count goes 1, 2, 1 and the flag stays true during the switch.
        started--;
        BleApplication.isAppForground = started > 0;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}

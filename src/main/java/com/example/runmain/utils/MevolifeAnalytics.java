package com.example.runmain.utils;

import android.app.Activity;

import com.analytics.AnalytcsManager;

/**
 * Logs a screen action (category, action, label) to the app's analytics.
 */
public class MevolifeAnalytics {
    public static void LogEvent(Activity activity, String category, String action, String label) {
        new AnalytcsManager().getInstanse(activity).sentEvent(category, action + " " + label);
    }
}

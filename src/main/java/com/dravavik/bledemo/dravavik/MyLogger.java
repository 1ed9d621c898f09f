package com.dravavik.bledemo.dravavik;

import android.util.Log;

/**
 * The app's debug log: every message goes to logcat under one tag.
 */
public class MyLogger {

    public static final String TAG = "MyLogger";
    public static boolean enabled = true;

    public static void println(Object message) {
        if (enabled) {
            Log.d(TAG, String.valueOf(message));
        }
    }
}

// Stand-in for KLog (a logging library, not served): KLog, writing to android.util.Log.
package com.socks.library;

import android.util.Log;

public class KLog {
    private static final String TAG = "KLog";

    public static void i(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }
}

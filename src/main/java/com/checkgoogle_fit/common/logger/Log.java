package com.checkgoogle_fit.common.logger;

/**
 * The Google Fit code's log, written to logcat.
 */
public class Log {

    public static void e(String tag, String message) {
        android.util.Log.e(tag, message);
    }
}

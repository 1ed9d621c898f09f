// Stand-in for the KCT-type band SDK (a device, not served): Log
package com.valbelia.bluetooth.utils;

/** The SDK's logger, writing to android.util.Log. */
public class Log {
    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        android.util.Log.e(tag, msg, t);
    }
}

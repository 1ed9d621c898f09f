// Stand-in for the band SDK renamed to com.melsavia.blemidautumn (a device, not served): KLog
package com.melsavia.blemidautumn.library;

import android.util.Log;

/** The SDK's logger, writing to android.util.Log. */
public class KLog {
    public static void e(Object msg) {
        Log.e("KLog", String.valueOf(msg));
    }
}

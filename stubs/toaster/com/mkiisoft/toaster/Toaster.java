// Stand-in for mkiisoft Toaster (com.mkiisoft.toaster, not served): shows a platform toast and calls back when
// its display time is over.
package com.mkiisoft.toaster;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class Toaster {

    private static final long SHORT_MS = 2000L;
    private static final long LONG_MS = 3500L;
    private static Toaster instance;

    public static synchronized Toaster getInstance() {
        if (instance == null) {
            instance = new Toaster();
        }
        return instance;
    }

    public void makeText(Context context, String text, int duration, final OnToasterFinish listener) {
        Toast.makeText(context, text, duration).show();
        if (listener != null) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.finish();
                }
            }, duration == Toast.LENGTH_LONG ? LONG_MS : SHORT_MS);
        }
    }
}

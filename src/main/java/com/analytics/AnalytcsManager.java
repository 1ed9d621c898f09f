package com.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Records the app's analytics events (screens, actions, band connections). No analytics
 * service is linked into this build, so the events are written to the log.
 */
public class AnalytcsManager {

    private static final String TAG = "Analytics";
    private Context context;

    public AnalytcsManager getInstanse(Context context) {
        this.context = context;
        return this;
    }

    public void sentEvent(String category, String action) {
        Log.i(TAG, "event " + category + " / " + action);
    }

    public void screenTracking(Activity activity, String screenName) {
        Log.i(TAG, "screen " + screenName + " (" + (activity == null ? "" : activity.getClass().getSimpleName()) + ")");
    }

    public void sentConnectionEvent(Context context, String status, String detail) {
        Log.i(TAG, "connection " + status + " " + detail);
    }
}

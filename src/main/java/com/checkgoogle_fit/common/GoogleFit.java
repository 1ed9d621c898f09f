/*
 * The constructor builds a client for the History API and connects at once. Each onConnected reads
 * the daily step and calorie totals, and each read sums its points and reports to the listener. A
 * lifecycle callback on the Application disconnects the client when the given activity is
 * destroyed. Connection failures are only logged, so the listener may never be called.
 */
package com.checkgoogle_fit.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.checkgoogle_fit.common.logger.Log;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.result.DailyTotalResult;

/**
 * Connects to Google Fit and reads today's step and calorie totals; they go to the listener.
 */
public class GoogleFit {

    private static final String TAG = "GoogleFit";

    /**
     * The two methods come from separate reads, so they may arrive in either order, and either may
     * come without the other.
     */
    public interface IGoogleStepsListner {
        void onStep(long count);

        void onCalories(float calories);
    }

    private final IGoogleStepsListner listener;
    private final GoogleApiClient client;

    public GoogleFit(final Activity activity, IGoogleStepsListner listener) {
        this.listener = listener;
        client = new GoogleApiClient.Builder(activity)
                .addApi(Fitness.HISTORY_API)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(@Nullable Bundle bundle) {
                        // Runs on every connection, so a reconnect sends the totals to the
                        // listener again.
                        readTotals();
                    }

                    @Override
                    public void onConnectionSuspended(int cause) {
                        Log.e(TAG, "connection suspended " + cause);
                    }
                })
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(@NonNull ConnectionResult result) {
                        // Nothing is reported on failure, so the listener gets no zero or error
                        // value.
                        Log.e(TAG, "connection failed " + result);
                    }
                })
                .build();
        client.connect();
        // Listens at the Application so the client can be closed without the activity forwarding
        // its onDestroy.
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                // The callback sees every activity in the app, so it acts only on the one that
                // built this object.
                if (a == activity) {
                    client.disconnect();
                    // Unregistering stops the Application from holding this callback, and through
                    // it the activity, after use.
                    a.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }
        });
    }

    private void readTotals() {
        Fitness.HistoryApi.readDailyTotal(client, DataType.TYPE_STEP_COUNT_DELTA).setResultCallback(new ResultCallback<DailyTotalResult>() {
            @Override
            public void onResult(@NonNull DailyTotalResult result) {
                // A null or empty total reports 0, so 0 can also mean no data. Example: points of
                // 1200 and 3400 report 4600.
                long steps = 0;
                DataSet total = result.getTotal();
                if (total != null) {
                    for (DataPoint point : total.getDataPoints()) {
                        steps += point.getValue(Field.FIELD_STEPS).asInt();
                    }
                }
                listener.onStep(steps);
            }
        });
        Fitness.HistoryApi.readDailyTotal(client, DataType.TYPE_CALORIES_EXPENDED).setResultCallback(new ResultCallback<DailyTotalResult>() {
            @Override
            public void onResult(@NonNull DailyTotalResult result) {
                // Same summing for calories as floats. Example: 150.5 and 80.25 report 230.75.
                float calories = 0;
                DataSet total = result.getTotal();
                if (total != null) {
                    for (DataPoint point : total.getDataPoints()) {
                        calories += point.getValue(Field.FIELD_CALORIES).asFloat();
                    }
                }
                listener.onCalories(calories);
            }
        });
    }
}

/*
 * Answers yes-or-no tracker checks for a ReminderBean; every check ignores its argument and
 * returns a fixed result: true for water, green tea, coffee and workout, and false for meal plan.
 */
package com.dravavik.reminder;

import android.content.Context;

import java.lang.ref.WeakReference;

public class ReminderStatusChecker {
    /**
     * Held weakly so that this checker does not keep the Context alive.
     */
    private WeakReference<Context> mContext;

    public ReminderStatusChecker(Context context) {
        this.mContext = new WeakReference<>(context);

    }

    public boolean getWaterTracker(ReminderBean task) {
        return true;
    }

    public boolean getGreenTeaTracker(ReminderBean task) {
        return true;
    }

    public boolean getCoffeeTracker(ReminderBean task) {
        return true;
    }

    public boolean getMealPlanTracker(ReminderBean task) {
        return false;
    }

    public boolean checkWorkoutStatus(ReminderBean task) {
        return true;
    }
}

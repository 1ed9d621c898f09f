/*
 * Posts one notification each time the broadcast arrives. On Android 8 and later it first
 * registers the channel, which notifications there require. It then wraps an intent for
 * PeriodHomeActivityNew in a PendingIntent, so a tap opens that screen and, through auto-cancel,
 * clears the notification.
 */
package com.dalnolor.newperiodtrac;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

/** Fires at the time set in SetReminderBeauty: shows the beauty routine reminder, which opens the period tracker. */
public class RemindMeAlarmBeauty extends BroadcastReceiver {

    /**
     * Same id as RemindMeAlarmSleep's channel, so both reminders share one channel and its user
     * settings.
     */
    static final String CHANNEL = "period_reminders";
    /**
     * Differs from the sleep receiver's 42, so both can be shown at once; a later beauty reminder
     * replaces the earlier one.
     */
    private static final int NOTIFICATION_ID = 41;

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Repeated calls with an existing id leave that channel in place, keeping the
            // importance the user set for it.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Period reminders", NotificationManager.IMPORTANCE_HIGH));
        }
        Intent open = new Intent(context, PeriodHomeActivityNew.class);
        // A receiver has no activity task of its own, so starting an activity from its context
        // needs NEW_TASK.
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Using request code 41 with FLAG_UPDATE_CURRENT makes each alarm reuse and refresh one
        // PendingIntent instead of piling up new ones.
        PendingIntent pi = PendingIntent.getActivity(context, NOTIFICATION_ID, open,
                PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0));
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(R.drawable.small_icon_noti)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText("Time for your beauty routine")
                .setContentIntent(pi)
                .setAutoCancel(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}

/*
 * Posts a reminder described by a ReminderBean as a system notification, either in the standard
 * layout or with custom RemoteViews layouts. Both methods build the same tap action: an intent to
 * MainWristActivity carrying the reminder's sub-type, wrapped in a PendingIntent. The sub-type is
 * used as the PendingIntent request code and also as the notification id, so a later reminder with
 * the same sub-type replaces the earlier notification and its tap extras. The NotificationManager
 * is fetched once in the constructor and shared by both methods.
 */
package com.melsavia.reminder;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.melsavia.bledemo.R;
import com.melsavia.bledemo.dravavik.MainWristActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ReminderNotification {
    private Context context;
    private static int notificationID = 9716;
    private NotificationManager manager;

    public ReminderNotification(Context context) {
        this.context = context;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void displayNotification(ReminderBean mreminder, String message) {
        Log.i("Start", "notification");

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context);
        mBuilder.setContentTitle(mreminder.remindertitle);
        mBuilder.setAutoCancel(true);
        // The timestamp shown is 1.5 seconds ahead of the moment the notification is built.
        mBuilder.setWhen(System.currentTimeMillis() + 1500);


        // The expanded view shows the full description, while the content text set below is what
        // the collapsed view shows.
        mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(mreminder.reminderdescription));


        mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        mBuilder.setContentText(mreminder.reminderdescription);
        mBuilder.setTicker(mreminder.remindertitle);


        mBuilder.setSmallIcon(R.drawable.ticker_icon);
        // The large icon and, below, the maximum priority are each applied only on the API levels
        // checked here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon_small));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mBuilder.setPriority(Notification.PRIORITY_MAX);
        }

        Intent resultIntent = new Intent(context, MainWristActivity.class);
        // Module types 2, 21 and 22 add the from=notificationWater extra; any other type keeps the
        // plain intent built above, so the activity receives no from extra.
        switch (mreminder.remindermodtype) {

            case 2:
                resultIntent = new Intent(context, MainWristActivity.class);
                resultIntent.putExtra("from", "notificationWater");
                break;
            case 21:
                resultIntent = new Intent(context, MainWristActivity.class);
                resultIntent.putExtra("from", "notificationWater");
                break;
            case 22:
                resultIntent = new Intent(context, MainWristActivity.class);
                resultIntent.putExtra("from", "notificationWater");
                break;

        }


        resultIntent.putExtra("remindtype", mreminder.remindersubmodtype);
        // With CLEAR_TOP and SINGLE_TOP, if MainWristActivity is already in the task, the
        // activities above it are closed and the existing instance receives this intent instead of
        // a new instance being created.
        resultIntent.setFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // The request code is the sub-type, and FLAG_UPDATE_CURRENT replaces the extras of a
        // matching pending intent, so each sub-type keeps one tap action that carries the newest
        // extras.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, mreminder.remindersubmodtype, resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(resultPendingIntent);

        Notification mNotification = mBuilder.build();
        // The id equals the sub-type: posting sub-type 5 twice leaves one notification, and it
        // shows the second reminder.
        manager.notify(mreminder.remindersubmodtype, mNotification);
    }

    public void displayNotificationCustom(ReminderBean mreminder, String message) {
        Log.i("Start", "notification");

        // Two layouts are built: the large one becomes the expanded view on Jelly Bean and later,
        // and the small one becomes the collapsed view on every version.
        RemoteViews remoteviews = new RemoteViews(context.getPackageName(), R.layout.remind_customnotif_large);
        RemoteViews remoteviews2 = new RemoteViews(context.getPackageName(), R.layout.remind_customnotif);
        Notification.Builder mBuilder = new Notification.Builder(context);

        mBuilder.setAutoCancel(true);
        mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        mBuilder.setTicker(mreminder.remindertitle);

        // Uses a 12-hour clock with a marker, so 14:05 formats as 02:05 PM, with the marker text
        // following the default locale; the same string goes into both layouts.
        SimpleDateFormat df = new SimpleDateFormat("hh:mm a");
        String nowAsISO = df.format(new Date());


        remoteviews.setTextViewText(org.litepal.R.id.title, mreminder.remindertitle);
        remoteviews.setTextViewText(org.litepal.R.id.text, mreminder.reminderdescription);
        remoteviews.setTextViewText(R.id.texttime, nowAsISO);

        remoteviews2.setTextViewText(org.litepal.R.id.title, mreminder.remindertitle);
        remoteviews2.setTextViewText(org.litepal.R.id.text, mreminder.reminderdescription);
        remoteviews2.setTextViewText(R.id.texttime, nowAsISO);

        Intent resultIntent = new Intent(context, MainWristActivity.class);
        switch (mreminder.remindermodtype) {

            case 2:
                resultIntent = new Intent(context, MainWristActivity.class);
                resultIntent.putExtra("from", "notificationWater");
                break;
            case 21:
                resultIntent = new Intent(context, MainWristActivity.class);
                resultIntent.putExtra("from", "notificationWater");
                break;
            case 22:
                resultIntent = new Intent(context, MainWristActivity.class);
                resultIntent.putExtra("from", "notificationWater");
                break;
        }

        resultIntent.putExtra("remindtype", mreminder.remindersubmodtype);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, mreminder.remindersubmodtype, resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(resultPendingIntent);


        Notification notification;

        // From Jelly Bean on, the platform builder is used with maximum priority and the expanded
        // custom view. Older versions get a compat notification with a plain title and text, whose
        // collapsed view is still replaced below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mBuilder.setPriority(Notification.PRIORITY_MAX);

            notification = mBuilder
                    .setSmallIcon(R.drawable.ticker_icon)

                    .setAutoCancel(true)

                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                            R.drawable.chat_notification_icon)).setContentIntent(resultPendingIntent).build();
            notification.bigContentView = remoteviews;
        } else {
            notification = new NotificationCompat.Builder(context).setContentTitle(mreminder.remindertitle)
                    .setAutoCancel(true).setWhen(System.currentTimeMillis() + 1000)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setContentText(mreminder.reminderdescription).setTicker(mreminder.remindertitle)
                    .setSmallIcon(R.drawable.app_icon_small)
                    .setAutoCancel(true).setContentIntent(resultPendingIntent).build();
        }

        // This is set after either branch, so the collapsed custom layout overrides the standard
        // content on all versions.
        notification.contentView = remoteviews2;
        // Only the day, month and year are changed, so c becomes 1 January 1980 at the current
        // time of day.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.MONTH, 0);
        c.set(Calendar.YEAR, 1980);

        // Posts only while the device clock reads later than that moment; if the clock is earlier,
        // nothing is shown.
        if ((System.currentTimeMillis() > c.getTimeInMillis())) {
            manager.notify(mreminder.remindersubmodtype, notification);
        }
    }
}

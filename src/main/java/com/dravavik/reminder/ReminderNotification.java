/*
 * Builds and posts reminder notifications from a ReminderBean, creating the channel on demand on
 * Android 8.0 and later. showNotification draws the custom layout with no tap action.
 * displayNotification uses the standard big-text style, and displayNotificationCustom uses the
 * custom layout for both the collapsed and the expanded view. The two display methods get their
 * tap action from homeIntent, which opens MainWristActivity. All three post under the reminder's
 * sub type as the notification id.
 */
package com.dravavik.reminder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.dravavik.bledemo.dravavik.MainWristActivity;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ReminderNotification {
    private Context context;
    private static int notificationID = 9716;

    private NotificationManager manager;

    /**
     * The manager is fetched once here and reused by the two display methods; showNotification
     * looks it up again.
     */
    public ReminderNotification(Context context) {
        this.context = context;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * On API 26 and later a notification whose channel does not exist is not shown, so each post
     * path calls this first. Creating a channel with an id that already exists does not change its
     * importance, so only the first call takes effect.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void channelcreate(String channelId) {
        NotificationManager lNotificationManager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);
        // The second argument is the channel name shown in system settings; IMPORTANCE_HIGH lets
        // posts make sound and appear as heads-up.
        NotificationChannel lNotificationChannel = new NotificationChannel(channelId, "chanelid_water", NotificationManager.IMPORTANCE_HIGH);
        // Configure the notification channel.
        lNotificationChannel.setDescription("notifi_water");
        lNotificationChannel.enableLights(true);
        lNotificationChannel.setLightColor(Color.RED);
        lNotificationManager.createNotificationChannel(lNotificationChannel);
    }


    public void showNotification(ReminderBean lReminderBean) {
        // Any exception while building or posting is caught and dropped, so on failure no
        // notification appears and the caller is not told.
        try {
            RemoteViews lremview;
            Notification lNotification;
            lremview = new RemoteViews(context.getPackageName(), R.layout.notification_custom);

            // hh:mm a is 12-hour time with a marker, so a post at 14:05 shows as 02:05 PM in an
            // English locale.
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
            String currentDateandTime = sdf.format(new Date());

            lremview.setTextViewText(R.id.title, lReminderBean.remindertitle);
            lremview.setTextViewText(R.id.text, lReminderBean.reminderdescription);
            lremview.setTextViewText(R.id.texttime, currentDateandTime);
            NotificationCompat.Builder b = null;
            // From API 26 the channel is created and its id is set on the builder; below that,
            // PRIORITY_MAX decides how prominently the notification is shown.
            if (Build.VERSION.SDK_INT >= 26) {
                channelcreate("my_water_01");
                b = new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.small_icon_noti)
                        .setPriority(NotificationCompat.PRIORITY_HIGH) //must give priority to High, Max which will considered as heads-up notification
                        .setChannelId("my_water_01")//must set channel Id
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setContentText(lReminderBean.reminderdescription)
                        .setTicker(lReminderBean.remindertitle)
                        .setAutoCancel(true)
                        .setContent(lremview);
            } else {
                b = new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.small_icon_noti)
                        .setPriority(android.app.Notification.PRIORITY_MAX) //must give priority to High, Max which will considered as heads-up notification
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setContentText(lReminderBean.reminderdescription)
                        .setTicker(lReminderBean.remindertitle)
                        .setAutoCancel(true)
                        .setContent(lremview);
            }

            lNotification = b.build();
            // OR-ing these in after build keeps auto-cancel, the default sound and vibration set,
            // whatever the builder produced.
            lNotification.flags |= Notification.FLAG_AUTO_CANCEL;
            lNotification.defaults |= Notification.DEFAULT_SOUND;
            lNotification.defaults |= Notification.DEFAULT_VIBRATE;
            NotificationManager notmanager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notmanager.notify(lReminderBean.remindersubmodtype, lNotification);
        } catch (Exception ex) {
        }


    }

    /**
     * Posts the reminder with its title and description; tapping it opens the home screen (with
     * "from" = "notificationWater" for the drink reminders, types 2, 21 and 22). The id is
     * remindersubmodtype, so a new reminder of the same sub type replaces the one shown.
     */
    public void displayNotification(ReminderBean mreminder, String message) {
        // The channel id is given to the builder on every version, and it is ignored below API 26.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "my_water_01");
        if (Build.VERSION.SDK_INT >= 26) {
            channelcreate("my_water_01");
        }
        mBuilder.setContentTitle(mreminder.remindertitle);
        mBuilder.setAutoCancel(true);
        // BigTextStyle shows the full description when the notification is expanded, while the
        // collapsed content text may be cut short.
        mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(mreminder.reminderdescription));
        mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        mBuilder.setContentText(mreminder.reminderdescription);
        mBuilder.setTicker(mreminder.remindertitle);
        mBuilder.setSmallIcon(R.drawable.small_icon_noti);
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon_small));
        mBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
        mBuilder.setContentIntent(homeIntent(mreminder));
        manager.notify(mreminder.remindersubmodtype, mBuilder.build());
    }

    /**
     * Same as displayNotification, drawn with the custom layout (title, text, time of posting).
     */
    public void displayNotificationCustom(ReminderBean mreminder, String message) {
        if (Build.VERSION.SDK_INT >= 26) {
            channelcreate("my_water_01");
        }
        RemoteViews remoteviews = new RemoteViews(context.getPackageName(), R.layout.notification_custom);
        String nowAsISO = new SimpleDateFormat("hh:mm a").format(new Date());
        remoteviews.setTextViewText(R.id.title, mreminder.remindertitle);
        remoteviews.setTextViewText(R.id.text, mreminder.reminderdescription);
        remoteviews.setTextViewText(R.id.texttime, nowAsISO);
        // The same RemoteViews serves as both the collapsed and the expanded view, so expanding
        // shows nothing more.
        Notification notification = new NotificationCompat.Builder(context, "my_water_01")
                .setSmallIcon(R.drawable.small_icon_noti)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentTitle(mreminder.remindertitle)
                .setContentText(mreminder.reminderdescription)
                .setTicker(mreminder.remindertitle)
                .setAutoCancel(true)
                .setCustomContentView(remoteviews)
                .setCustomBigContentView(remoteviews)
                .setContentIntent(homeIntent(mreminder))
                .build();
        manager.notify(mreminder.remindersubmodtype, notification);
    }

    /**
     * Builds the tap action for the two display methods. Only the water, green tea and coffee
     * types add the "from" extra, and every type adds remindtype with its sub type.
     */
    private PendingIntent homeIntent(ReminderBean mreminder) {
        Intent resultIntent = new Intent(context, MainWristActivity.class);
        switch (mreminder.remindermodtype) {
            case ReminderTracker.WATER:
            case ReminderTracker.GREENTEA:
            case ReminderTracker.COFFEE:
                resultIntent.putExtra("from", "notificationWater");
                break;
        }
        resultIntent.putExtra("remindtype", mreminder.remindersubmodtype);
        // With CLEAR_TOP and SINGLE_TOP, activities above an existing MainWristActivity are
        // removed, and that instance receives the intent through onNewIntent instead of a new copy
        // being started.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Using the sub type as the request code gives each sub type its own PendingIntent, and
        // FLAG_UPDATE_CURRENT swaps in the new extras when one with that code already exists.
        // FLAG_IMMUTABLE is added only from API 23.
        return PendingIntent.getActivity(context, mreminder.remindersubmodtype, resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0));
    }

}

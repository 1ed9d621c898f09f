/*
 * Turns a workout-reminder broadcast into a device notification and a queued message. onReceive
 * stores the context in a field, which showNotification and channelcreate then read, and builds
 * the text "Time for " plus the "planName" extra. showNotification fills a custom RemoteViews
 * layout with a fixed title, that text and the current time, and posts it under id 3. It then
 * passes the same text to NotificationBiz.addMsg with arguments chosen by Util.getBandType. Any
 * exception inside showNotification is dropped.
 */
package com.evrevo;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.dravavik.bledemo.bean.banddata.model.NewMessageInfoApp;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.notification.NotificationBiz;
import com.dravavik.bledemo.utils.Util;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.veepoo.protocol.model.enums.ESocailMsg;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WorkoutReminderReceiver extends BroadcastReceiver {
    /**
     * WorkoutReminderService posts under this same id 3, so a newer reminder from either class
     * replaces one that is still showing.
     */
    private static final int NOTIFICATION_ID = 3;
    Context context;
    @Override
    public void onReceive(Context context, Intent intent) {

        // This field must be set before showNotification runs, because both it and channelcreate
        // read the field rather than taking a context.
        this.context = context;
        MyLogger.println("WorkOut>>>>>>>setValues>2>" + intent.getAction());
        // A missing extra gives null, which string concatenation turns into "Time for null"; a
        // plan named Leg Day gives "Time for Leg Day".
        String title= intent.getStringExtra("planName");
        showNotification("Time for "+title);

    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void channelcreate(String chanelId1)
    {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Android keeps an existing channel's importance when the same id is registered again, so
        // repeat calls on later reminders only refresh the name and description.
        NotificationChannel notificationChannel = new NotificationChannel(chanelId1,"chanelid_workout", NotificationManager.IMPORTANCE_HIGH);
        notificationChannel.setDescription("notifi_workout");

        notificationChannel.enableLights(true);
        notificationChannel.setLightColor(Color.RED);
        mNotificationManager.createNotificationChannel(notificationChannel);

    }
    public void showNotification(String text) {

        try {
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_custom);

            // Uses a 12-hour clock with an AM/PM marker in the default locale, for example 07:05
            // PM.
            String timestamp = new SimpleDateFormat("hh:mm a").format(new Date());
            remoteViews.setTextViewText(R.id.title, "FitPulse");

            remoteViews.setTextViewText(R.id.text, text);
            remoteViews.setTextViewText(R.id.texttime, timestamp);

            NotificationCompat.Builder builder=null;
            // From Android O a notification must name a channel, so the channel is registered
            // first. Older versions have no channels and use PRIORITY_MAX instead.
            if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){

                channelcreate("my_workout_01");
                builder = new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.small_icon_noti)
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setChannelId("my_workout_01")
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setContentText(text)
                        .setTicker("FitPulse")
                        .setAutoCancel(true)
                        .setContent(remoteViews);

            }else {
                 builder = new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.small_icon_noti)
                        .setPriority(Notification.PRIORITY_MAX)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setContentText(text)
                        .setTicker("FitPulse")
                        .setAutoCancel(true)
                        .setContent(remoteViews);
            }

            Notification notification = builder.build();

            // These bits add auto-cancel, default vibration and default sound on top of what the
            // builder set.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notification.defaults |= Notification.DEFAULT_VIBRATE;
            notification.defaults |= Notification.DEFAULT_SOUND;

            NotificationManager notificationManager=(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

            notificationManager.notify(NOTIFICATION_ID, notification);

            NewMessageInfoApp lastEvent= new NewMessageInfoApp();



            // Band type 6 sends the full text as content, with id 3, no message type and a final
            // 1. Every other type sends content "Workout", with id 1, ESocailMsg.SMS and a final
            // 4.
            if (Util.getBandType(context) ==6) {

                lastEvent.type = 1;
                lastEvent.content = text;
                lastEvent.name = text;

                NotificationBiz.addMsg(context, lastEvent,"Workout", text, NOTIFICATION_ID, null,1);

            }
            else {
                lastEvent.type = 1;
                lastEvent.content = "Workout";
                lastEvent.name = text;
                NotificationBiz.addMsg(context, lastEvent,"Workout", text, 1, ESocailMsg.SMS,4);
            }


        } catch (Exception ignored) {

        }
    }



}

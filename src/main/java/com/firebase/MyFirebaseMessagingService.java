/*
 * Turns incoming FCM data messages into system notifications. onMessageReceived parses the
 * "message" data entry as JSON, stores its inner "message" field in messageBody, and picks one of
 * two builders by API level; both open PeriodTrackNewActivity when tapped. The builders read the
 * messageBody field for their text, so it must be set before either runs. A static counter gives
 * each posted notification its own id. On Android O and later, channelcreate registers the channel
 * that the builder then names.
 */
package com.firebase;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.support.annotation.RequiresApi;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.syrofen.megoauth.AuthorisedPreference;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dalnolor.newperiodtrac.PeriodTrackNewActivity;

import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import mig.mebase.handler.R;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Static, so ids keep rising across service instances within one process. It starts at 0, so
     * the first notification gets id 1.
     */
    private static final AtomicInteger counter = new AtomicInteger(0);
    int id;
    int notificationid = 0;
    TextToSpeech textToSpeech;
    /**
     * messageBody holds the parsed text of the latest message and is what both builders show,
     * whatever argument they receive.
     */
    String messageBody, messge;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        super.onMessageReceived(remoteMessage);
        try {
            MyLogger.println("MyFirebaseMessagingService.onMessageReceived sdfs "+remoteMessage.getData().get("message"));
            // Malformed JSON, or a payload without an inner "message" field (getString below),
            // throws JSONException; the catch then logs it and no notification is posted.
            JSONObject jsonObject = new JSONObject(remoteMessage.getData().get("message"));
            messageBody = jsonObject.getString("message");

            // SDK 20 is KITKAT_WATCH, the level sendMyNotification is annotated to require; older
            // devices take sendMyNotificationBelow instead.
            if (android.os.Build.VERSION.SDK_INT >= 20)
                sendMyNotification(messageBody);
            else
                sendMyNotificationBelow(messageBody);
        } catch (Exception e) {
            MyLogger.println("MyFirebaseMessagingService.onMessageReceived " + e);
            e.printStackTrace();

        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT_WATCH)
    private void sendMyNotification(String message) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String CHANNEL_ID = "my_channel_02";
            // On O and later, a notification naming a channel that does not exist is not shown, so
            // the channel is created first; creating an existing id again does not duplicate it.
            channelcreate(CHANNEL_ID);
        }
        Intent intent = new Intent(this, PeriodTrackNewActivity.class);
        // Reuse an existing instance of the activity instead of stacking a new one
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with the same intent makes every notification resolve to one
        // PendingIntent. FLAG_UPDATE_CURRENT lets it fire from each of them.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0/* Request code */, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // The big-text style shows the full body when expanded; the summary line is fixed text.
        Notification.BigTextStyle bigtext = new Notification.BigTextStyle();
        bigtext.bigText(messageBody);
        bigtext.setSummaryText(" Power By: EvnoMex");

        // The title is the app_name string from the ai.api R class; the body appears only through
        // the big-text style, since no setContentText call is made.
        Notification.Builder notificationBuilder = new Notification.Builder(this)
                .setContentTitle(getResources().getString(ai.api.R.string.app_name))
                .setAutoCancel(true).setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
                .setStyle(bigtext)
                .setGroup("com.android.example")
                .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000})
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.app_icon))
                .setLights(Color.RED, 3000, 3000);
        // On O and later, the channel's settings rather than these builder sound, vibration and
        // light values decide how the alert behaves.
        notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setSmallIcon(R.drawable.app_icon);
            AuthorisedPreference preference = new AuthorisedPreference(this);
            // Color.parseColor throws IllegalArgumentException if the stored theme color is not a
            // valid color string such as "#FF0000". That exception reaches the catch in
            // onMessageReceived, and the notification is dropped.
            notificationBuilder.setColor(Color.parseColor(preference.getThemeColor()));
        } else
            notificationBuilder.setSmallIcon(R.drawable.app_icon);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String CHANNEL_ID = "my_channel_02";
            notificationBuilder.setChannelId(CHANNEL_ID);
        }
        Random random = new Random();
        // A distinct id from the counter lets notifications stack without replacing each other.
        int m = counter.incrementAndGet();
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The counter restarts at 0 with the process, so after a restart an id can match an
        // earlier notification that is still shown, and the new one replaces it.
        notificationManager.notify(m, notificationBuilder.build());
    }

    /**
     * This builder is for devices below API 20. It uses the message body as the title and adds
     * priority and public visibility, but has no summary text or group.
     */
    @SuppressLint("WrongConstant")
    private void sendMyNotificationBelow(String message) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String CHANNEL_ID = "my_channel_02";
            channelcreate(CHANNEL_ID);
        }
        Intent intent = new Intent(this, PeriodTrackNewActivity.class);

        // Reuse an existing instance of the activity instead of stacking a new one
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Same request code and intent as in sendMyNotification, so both builders resolve to one
        // shared PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0/* Request code */, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Notification.BigTextStyle bigtext = new Notification.BigTextStyle();
        bigtext.bigText(messageBody);

        // The second setContentTitle replaces the app name with the message body. setOngoing(false)
        // lets the notification be swiped away.
        Notification.Builder notificationBuilder = new Notification.Builder(this)
                .setContentTitle(getResources().getString(ai.api.R.string.app_name))
                .setContentTitle(messageBody)
                .setAutoCancel(true).setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
                .setStyle(bigtext)
                .setOngoing(false)
                .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000})
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.app_icon))
                .setPriority(4)
                .setLights(Color.RED, 3000, 3000);
        notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setSmallIcon(R.drawable.app_icon);
            AuthorisedPreference preference = new AuthorisedPreference(this);
            notificationBuilder.setColor(Color.parseColor(preference.getThemeColor()));
            notificationBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);
        } else
            notificationBuilder.setSmallIcon(R.drawable.app_icon);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String CHANNEL_ID = "my_channel_02";
            notificationBuilder.setChannelId(CHANNEL_ID);
        }
        Random random = new Random();
        int m = counter.incrementAndGet();
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(m, notificationBuilder.build());
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void channelcreate(String channelId) {
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel mChannel = new NotificationChannel(channelId, "sssss", importance);
        mChannel.setDescription("wdqwedfqw");
        mChannel.enableLights(true);
        mNotificationManager.createNotificationChannel(mChannel);
    }
}

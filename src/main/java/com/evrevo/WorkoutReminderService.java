/*
 * Posts the workout reminder from an IntentService, whose onHandleIntent runs on a worker thread,
 * then forwards it to NotificationBiz. It builds a plain notification with a fixed title and the
 * text "Time for " plus the "planName" extra. It posts this under id 3 through
 * NotificationManagerCompat and chooses the addMsg arguments by Util.getBandType. Any exception in
 * that sequence is dropped.
 */
package com.evrevo;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.dravavik.bledemo.bean.banddata.model.NewMessageInfoApp;
import com.dravavik.bledemo.notification.NotificationBiz;
import com.dravavik.bledemo.utils.Util;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.veepoo.protocol.model.enums.ESocailMsg;

public class WorkoutReminderService extends IntentService {
    /**
     * Same id as WorkoutReminderReceiver, so a notification from one replaces a visible one from
     * the other.
     */
    private static final int NOTIFICATION_ID = 3;

    public WorkoutReminderService() {
        // The name passed to IntentService labels its worker thread.
        super("MyNewIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        try {

            NotificationCompat.Builder builder =null;
            // Android O and later need the channel registered and named on the builder; older
            // versions fall back to PRIORITY_MAX.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                channelcreate("my_workout_01");
                 builder = new NotificationCompat.Builder(this);
                builder.setContentTitle("FitPulse");

                builder.setPriority(Notification.PRIORITY_HIGH);
                builder.setChannelId("my_workout_01");
                builder.setContentText("Time for "+intent.getStringExtra("planName"));
                builder.setSmallIcon(R.drawable.small_icon_noti);

            }
            else {
                 builder = new NotificationCompat.Builder(this);
                builder.setContentTitle("FitPulse");

                builder.setPriority(Notification.PRIORITY_MAX);
                builder.setContentText("Time for "+intent.getStringExtra("planName"));
                builder.setSmallIcon(R.drawable.small_icon_noti);

            }
            Notification notification = builder.build();
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
            notificationManager.notify(NOTIFICATION_ID, notification);
            NewMessageInfoApp lastEvent= new NewMessageInfoApp();



            // Unlike the receiver, content is "Workout" for every band type, and only the addMsg
            // arguments differ below.
            lastEvent.type = 1;
            lastEvent.content = "Workout";
            lastEvent.name = "Time for "+intent.getStringExtra("planName");
            if (Util.getBandType(this) ==6) {

                // For band type 6 the final argument here is 0, where the receiver passes 1.
                NotificationBiz.addMsg(this, lastEvent,"Workout", "Time for "+intent.getStringExtra("planName"), NOTIFICATION_ID, null,0);

            }
            else {
                NotificationBiz.addMsg(this, lastEvent,"Workout", "Time for "+intent.getStringExtra("planName"), 1, ESocailMsg.SMS,4);
            }

        }catch (Exception ignore){

        }
    }


    @RequiresApi(api = Build.VERSION_CODES.O)
    public void channelcreate(String chanelId1)
    {
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Uses the same channel id as WorkoutReminderReceiver but a different name and
        // description. Registering an id again updates those labels, so the label shown in
        // settings comes from whichever class ran last.
        NotificationChannel notificationChannel = new NotificationChannel(chanelId1,"noti_workout", NotificationManager.IMPORTANCE_HIGH);
        notificationChannel.setDescription("Workout_noti");

        notificationChannel.enableLights(true);
        notificationChannel.setLightColor(Color.RED);
        mNotificationManager.createNotificationChannel(notificationChannel);

    }
}

/*
 * On creation, this activity posts a notification saying the band is disconnected, and tapping the
 * notification opens LoadingScreen. It sets no content view of its own.
 */
package com.melsavia;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.dravavik.bledemo.dravavik.LoadingScreen;

import org.litepal.R;

public class DummyActivity extends Activity {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        System.out.println("ConnectionService.onCreate check service1== onTaskRemoved in DummyActivity ");
        addNotification();

    }


    private void addNotification() {
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(com.melsavia.bledemo.R.drawable.app_icon)
                        .setContentTitle(getResources().getString(R.string.app_name))
                        .setContentText("Your band is not connected to the app. Click to reconnect now!");

        Intent notificationIntent = new Intent(this, LoadingScreen.class);
        // FLAG_UPDATE_CURRENT reuses one PendingIntent for request code 0 and updates its extras
        // each time the notification is posted.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setContentIntent(contentIntent);

        // Add as notification
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // With notification id 0, a later post replaces this notification instead of adding a
        // second one.
        manager.notify(0, builder.build());
    }
}

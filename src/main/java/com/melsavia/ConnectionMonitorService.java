/*
 * A started, non-binding service. While it runs, it fires a TimerTask at once and then every five
 * seconds, and the task only prints a line. onStartCommand creates the Timer and onDestroy cancels
 * it. When the app's task is removed, it sets a one-shot alarm that starts the service again about
 * five seconds later, and it shows a toast.
 */
package com.melsavia;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

public class ConnectionMonitorService extends Service {
    private Timer timer;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        System.out.println("value is here inside onBind ");
        // Returning null means clients cannot bind; the service can only be started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        System.out.println("value is here inside onStartCommand ");
        MyTimer myTimer = new MyTimer();
        // Runs at once and then every 5000 ms; each onStartCommand replaces the previous Timer,
        // so repeated starts keep a single timer.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(myTimer, 0,5000);
        // START_STICKY asks the system to recreate the service if it is killed.
        return Service.START_STICKY;
    }
    class MyTimer extends TimerTask {
        @Override
        public void run() {
            System.out.println("value is here inside timerere ");
        }
    }

    @Override
    public void onCreate() {
        System.out.println("value is here inside onCreate ");
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Cancelling ends the Timer's background thread, so no task keeps running after the
        // service is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // setPackage limits the restart intent to this app's package.
        Intent restartServiceTask = new Intent(getApplicationContext(),this.getClass());
        restartServiceTask.setPackage(getPackageName());
        // FLAG_ONE_SHOT lets the PendingIntent fire only once; request code 1 keeps it apart from
        // other PendingIntents for this service.
        PendingIntent restartPendingIntent =PendingIntent.getService(getApplicationContext(), 1,restartServiceTask, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager myAlarmService = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        myAlarmService.set(
                AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + 5000,
                restartPendingIntent);
        super.onTaskRemoved(rootIntent);
        Toast.makeText(this, "Servoce terminated", Toast.LENGTH_LONG).show();

        System.out.println("value is here inside onTaskRemoved ");
        super.onTaskRemoved(rootIntent);
    }
}

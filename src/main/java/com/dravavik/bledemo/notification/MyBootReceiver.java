/*
 * Runs start-up work for any broadcast it receives and logs the broadcast's action. If
 * LoadingScreen.isFirst is set, it initialises the band SDK for the stored band type and only
 * prints any failure. When the stored device name is longer than three characters, it starts the
 * floating view service, logs in to the reminder sync and sets the workout reminder.
 */
package com.dravavik.bledemo.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dravavik.bledemo.dravavik.LoadingScreen;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.presenterinterface.splashscreen.LoadingScreenSdkImpl;
import com.dravavik.bledemo.utils.PrefUtil;
import com.dravavik.bledemo.utils.Util;
import com.dravavik.homesynch.FloatingViewService;
import com.dravavik.reminder.ReminderSynch;
import com.dravavik.userlogin.UserDetailEntity;
import com.evrevo.WorkoutReminderActivity;

public class MyBootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        MyLogger.println("MyBootReceiver.onReceive check bootreceiver call mian >>>" + intent.getAction());
        try {
        // SDK set-up errors are caught here so that the device-name check and service start below
        // still run.
        if (LoadingScreen.isFirst) {
            LoadingScreenSdkImpl loadingScreenSdk = new LoadingScreenSdkImpl(context, Util.getBandType(context.getApplicationContext()));
            loadingScreenSdk.InitSdk(context.getApplicationContext());
        }
        }catch (Exception e)
        {e.printStackTrace();}

         // The null check comes first because length() is then called on the same preference; a
         // name of three characters or fewer leaves the service and reminders unstarted.
         if (PrefUtil.getString(context, "com.melsavia.app.ACTION_DEVICE_NAME") != null) {
            if (PrefUtil.getString(context, "com.melsavia.app.ACTION_DEVICE_NAME").length() > 3) {

                FloatingViewService.startService(context, "MyBootReceiver");
                // Any failure in reminder login or workout reminder setup is only printed, and the
                // service above stays started.
                try {
                    ReminderSynch remind = ReminderSynch.getReminderSynchInstance(context);
                    remind.doLogin(UserDetailEntity.getInstance(context).getEmail(), "android", "5.7");
                    WorkoutReminderActivity.getInstance().setWorkoutRemi();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}

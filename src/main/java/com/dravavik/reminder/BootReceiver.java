/*
 * Starts ConnectionService and MevoReminderService and arms reminder alarms 1001 through 1005
 * through MevoReminderService. It does not check the intent's action, so every broadcast delivered
 * to it does the same work.
 */
package com.dravavik.reminder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melsavia.bledemo.ConnectionService;
import com.dravavik.bledemo.dravavik.FitSharedPrefreces;
import com.dravavik.bledemo.dravavik.MyLogger;

public class BootReceiver extends BroadcastReceiver {
    FitSharedPrefreces fitSharedData;
    @Override
    public void onReceive(Context context, Intent intent) {

        // Services and alarms are started before the preferences object is built.
        startService(context);
        fitSharedData = new FitSharedPrefreces(context);

    }
    private void startService(Context context){
        MyLogger.println("1989 Boot Receiver called");
        Intent serviceToStart = new Intent(context, ConnectionService.class);
        context.startService(serviceToStart);

        // Starts the reminder service only if it is not already running, and always arms alarm
        // 1001 as non-urgent.
        MevoReminderService.startMevoReminderService(context,1001);

        // Type ids 1002 to 1005 are armed directly as non-urgent, whether or not the service was
        // started just now.
        MevoReminderService.startMevoReminderServiceTimer(context,false,1002);
        MevoReminderService.startMevoReminderServiceTimer(context, false, 1003);
        MevoReminderService.startMevoReminderServiceTimer(context, false, 1004);
        MevoReminderService.startMevoReminderServiceTimer(context, false, 1005);

    }
}

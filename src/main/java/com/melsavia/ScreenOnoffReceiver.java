/*
 * Handles a broadcast by checking FitSharedPrefreces. When the band is marked connected, the user
 * is not flagged as having no device, and ConnectionService is already running, it calls
 * startService on ConnectionService again. That call delivers another onStartCommand to the
 * running instance.
 */
package com.melsavia;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melsavia.bledemo.ConnectionService;
import com.melsavia.bledemo.dravavik.FitSharedPrefreces;

public class ScreenOnoffReceiver extends BroadcastReceiver
 {
    FitSharedPrefreces fitSharedData ;
    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("value of oncscreen is called is here ");
         fitSharedData = new FitSharedPrefreces(context);
        // Both preference checks must pass before the running-services scan is done.
        if(fitSharedData.isMevoBandConnected()) {
            if (!fitSharedData.isDontHaveDevice()) {
                System.out.println("value is herer "+ isMyServiceRunning(context,ConnectionService.class)) ;
                if (isMyServiceRunning(context, ConnectionService.class)) {
                    Intent intent1= new Intent(context, ConnectionService.class);
                    context.startService(intent1);
                }

            }
        }

    }
    /**
     * Compares the fully qualified class name with each running service that ActivityManager
     * reports; Integer.MAX_VALUE asks for the list without a size limit.
     */
    private boolean isMyServiceRunning(Context context,Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }




}

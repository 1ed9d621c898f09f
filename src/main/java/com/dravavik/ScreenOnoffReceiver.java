/*
 * Listens for screen-off and screen-on broadcasts and turns them into FloatingWindowShow events on
 * the default EventBus. Screen off always posts true. Screen on posts false only when the app is
 * not in the foreground, the widget preference is 1, and a stored device name is longer than three
 * characters. In that case it first sets FloatingViewService.floating_time to 7000.
 */
package com.dravavik;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.com.android.eventpackage.FloatingWindowShow;
import com.dravavik.bledemo.BleApplication;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.utils.PrefUtil;
import com.dravavik.homesynch.FloatingViewService;

import org.greenrobot.eventbus.EventBus;

public class ScreenOnoffReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        MyLogger.println("value of oncscreen is called is here "+intent);
        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            MyLogger.println("value of oncscreen is called is here  ACTION_SCREEN_OFF ");
            EventBus.getDefault().post(new FloatingWindowShow(true));
            MyLogger.println("value of oncscreen is called is here  ACTION_SCREEN_OFF stop service");
        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            MyLogger.println("value of oncscreen is called is here  ACTION_SCREEN_ON ");
            if (!BleApplication.isAppForground) {
                // The widget preference defaults to 1 when unset. The device name must be non-null
                // and over three characters long before the window is requested.
                if(PrefUtil.getInt(context,"com.melsavia.app.Action_widget",1)==1 &&  PrefUtil.getString(context,"com.melsavia.app.ACTION_DEVICE_NAME")!=null && PrefUtil.getString(context,"com.melsavia.app.ACTION_DEVICE_NAME").length()>3){
                    // Set before posting so that any subscriber handling the event reads the new
                    // value.
                    FloatingViewService.floating_time =7000;
                    boolean test = FloatingViewService.isShowwindow;

                    EventBus.getDefault().post(new FloatingWindowShow(false));
                    MyLogger.println("value of oncscreen is called is here  ACTION_SCREEN_OFF start service");
                }
            }


        }
    }
}

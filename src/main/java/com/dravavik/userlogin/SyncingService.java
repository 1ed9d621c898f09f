/*
 * Handles each queued intent by starting a separate thread that uploads app data through
 * AppSyncer. The upload runs only when the intent's from extra equals DashBoard, ignoring case,
 * and the stored email is not the default placeholder. onHandleIntent returns as soon as the
 * thread starts, so the ended log and onDestroy can come before the upload finishes.
 */
package com.dravavik.userlogin;

import android.app.IntentService;
import android.content.Intent;

import com.dravavik.bledemo.dravavik.MyLogger;

public class SyncingService extends IntentService {

    VolleyClient client;
    String from="";

    public SyncingService() {
        super("");
    }
    AppSyncer app;
    @Override
    protected void onHandleIntent(Intent intent) {
        app=new AppSyncer(getApplicationContext());
        try {
            from = intent.getStringExtra("from");
        } catch (Exception e) {

        }

        MyLogger.println("====Fetching started = " + System.currentTimeMillis()+"=="+from);

        // These final copies let the thread keep this intent's values even if a later intent
        // reassigns the fields.
        final String fromLocal = from;
        final AppSyncer appLocal = app;
        new Thread(new Runnable() {
            @Override
            public void run() {

                if (fromLocal!=null && fromLocal.equalsIgnoreCase("DashBoard") && !UserDetailEntity.getInstance(getApplicationContext()).getEmail().equalsIgnoreCase("default@default.com")){
                    appLocal.uploadData();


                }
            }
        }).start();

        System.out.println("====Fetching ended = " + System.currentTimeMillis());
    }

    private void uploadData() {
        app.uploadData();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyLogger.println("OnDestroy intent services");


    }
}

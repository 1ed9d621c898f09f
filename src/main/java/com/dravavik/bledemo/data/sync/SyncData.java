package com.dravavik.bledemo.data.sync;

import android.content.Context;

import com.dravavik.bledemo.BleApplication;
import com.dravavik.bledemo.dravavik.MyLogger;

/**
 * The band sync of the older band models: it holds the context their SDK calls use and stops a
 * running sync.
 */
public class SyncData {

    public static Context context = BleApplication.getInstance();
    private static SyncData instance;
    private boolean running;

    public static SyncData getInstance() {
        if (instance == null) {
            instance = new SyncData();
        }
        return instance;
    }

    public void stopSyncDataAll() {
        MyLogger.println("SyncData.stopSyncDataAll running=" + running);
        running = false;
    }
}

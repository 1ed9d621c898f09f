package com.dravavik.utilRunWx1;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * The background service of the RunWx1 band; clients bind to it to reach it.
 */
public class MainService extends Service {

    public class LocalBinder extends Binder {
        public MainService getService() {
            return MainService.this;
        }
    }

    private final IBinder binder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}

// Stand-in for the band SDK renamed to com.melsavia.blemidautumn (a device, not served): BleService
package com.melsavia.blemidautumn.bluetooth.impl;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.melsavia.blemidautumn.bluetooth.IBle;
import com.melsavia.blemidautumn.bluetooth.SuperBleSDK;

/** Bound service handing out the SDK's connection. */
public class BleService extends Service {
    private final IBinder binder = new LocalBinder();

    public class LocalBinder extends Binder {
        public BleService getService() {
            return BleService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /** Chooses the protocol family (1 older, 2 protobuf, 3 ZG). */
    public void setSDKType(Context context, int sdkType) {
        SuperBleSDK.setSDKType(sdkType);
    }

    public IBle getBle() {
        return SuperBleSDK.createInstance(this);
    }
}

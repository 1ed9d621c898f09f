/*
 * Keeps a band-SDK BluetoothCallbackReceiver registered with LocalBroadcastManager for the
 * lifetime of this service. It is registered in onCreate with the filter from BaseActionUtils and
 * removed in onDestroy. Most callbacks defer to the base class and log; a connection-status change
 * also calls finish() on the BoldBandConnecting instance when one exists.
 */
package com.melsavia.reminder;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;

import com.melsavia.bledemo.dravavik.BoldBandConnecting;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.receiver.BluetoothCallbackReceiver;
import com.dravavik.bledemo.utils.BaseActionUtils;
import com.melsavia.blemidautumn.bean.WristBand;

/**
 * Started service that never binds and asks the system not to recreate it after its process is
 * killed. While it runs, it listens to the band SDK's local broadcasts.
 */
public class BackgroundConnectionCall extends Service  {

    @Override
    public void onCreate() {
        super.onCreate();
        // Registering in onCreate, which runs once per instance, stops repeated start commands
        // from adding the receiver twice; onDestroy must unregister this same object.
        LocalBroadcastManager.getInstance(this).registerReceiver(searchConnectReceiver, BaseActionUtils.getIntentFilter());
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The anonymous subclass is held in a field so the exact instance registered here can be
     * unregistered later.
     */
    private BroadcastReceiver searchConnectReceiver = new BluetoothCallbackReceiver(){

        @Override
        public void onPreConnect() {
            super.onPreConnect();
            MyLogger.println("<<<checking <<<<<<onPreConnect");
        }

        @Override
        public void onBluetoothError() {
            super.onBluetoothError();
            MyLogger.println("<<<checking <<<<<<onBluetoothError");
        }

        @Override
        public void onScanResult(WristBand device) {
            MyLogger.println("<<<checking <<<<<<onScanResult");
            super.onScanResult(device);
            MyLogger.println("<<<checking <<<<<<"+device.getName());
        }

        @Override
        public void onBluetoothInit() {
            super.onBluetoothInit();
            MyLogger.println("<<<checking <<<<<<onBluetoothInit()");
        }

        @Override
        public void connectStatue(boolean isConnect) {
            super.connectStatue(isConnect);
              // finish() is called whether isConnect is true or false; the null check covers the
              // case where no BoldBandConnecting instance exists.
              if(BoldBandConnecting.getInstance() != null)
              {
                  BoldBandConnecting.getInstance().finish();
              }
            System.out.println("BackgroundConnectionCall.onScanResult check value >>> isConnect "+isConnect);

        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy() removes the receiver, so no callbacks arrive
        // after the service is gone.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(searchConnectReceiver);
        super.onDestroy();
    }
}

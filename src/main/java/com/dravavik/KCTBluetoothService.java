package com.dravavik;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.valbelia.bluetooth.bean.BluetoothLeDevice;
import com.valbelia.bluetooth.callback.IConnectListener;
import com.valbelia.command.IReceiveListener;
import com.valbelia.command.KCTBluetoothCommand;
import com.dravavik.bledemo.BleApplication;
import com.dravavik.bledemo.dravavik.MyLogger;

import org.greenrobot.eventbus.EventBus;

/*******************************************************************************
 * Function Name: Android's KCTBluetoothService class
 * Description: Manage all Bluetooth Service
 *******************************************************************************/
@SuppressLint("NewApi")
public class KCTBluetoothService extends Service {
    private static final String TAG = "KCTBluetoothService";
    /**
     * One binder per service instance. getService() hands same-process clients this instance.
     */
    private final IBinder mBinder = new LocalBinder();
    /**
     * Resolved once when the class loads, so BleApplication's instance must exist before this
     * class is first used.
     */
    private static final Context mContext = BleApplication.getInstance().getApplicationContext();

    public BluetoothAdapter mBluetoothAdapter;
    private BluetoothManager mBluetoothManager;

    /*******************************************************************************
     * Function Name: onBind()
     * Description: when service binded ,this function will be called
     *******************************************************************************/
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /*******************************************************************************
     * Function Name: onUnbind()
     * Description: when service unbinded ,this function will be called
     *******************************************************************************/
    @Override
    public boolean onUnbind(Intent intent) {
        // Service's default returns false, so onRebind is not called on later binds.
        return super.onUnbind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MyLogger.println("Synergy 0x41 = " + TAG + " call");
    }

    /*******************************************************************************
     * Function Name: onStartCommand()
     * Description: when service start ,this function will be called
     *******************************************************************************/
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Keeps Service's default restart behaviour when the process is killed.
        return super.onStartCommand(intent, flags, startId);
    }

    /*******************************************************************************
     * Function Name: onDestroy()
     * Description: when service destroy ,this function will be called
     *******************************************************************************/
    @Override
    public void onDestroy() {
        super.onDestroy();
        MyLogger.println("BandConnectionStatusImpl.scanDevicesCallback check call 7" + "unregister ");
        MyLogger.println("Synergy 0x41 = " + TAG + " onDestroy");
    }


    public class LocalBinder extends Binder {
        public KCTBluetoothService getService() {
            return KCTBluetoothService.this;
        }
    }

    /*******************************************************************************
     * Function Name: initialize()
     * Description: after bind service ,invoke this function to initialize
     * @return always true
     *******************************************************************************/
    public boolean initialize() {
          return true;
    }

    /*******************************************************************************
     * Function Name: iConnectListener
     * Description: this is used for when device connect ,device disconnect ,device scan success ,device receive order from band will be called
     *******************************************************************************/
    private IConnectListener iConnectListener = new IConnectListener() {
        @Override
        public void onConnectState(int connectState, int bluetoothState) {
            {
                // Only bluetoothState is posted. connectState is not passed on.
                EventBus.getDefault().post(new MessageEvent("connect_state", bluetoothState));
            }

        }

        @Override
        public void onScanDevice(BluetoothLeDevice bluetoothLeDevice) {
        }

        @Override
        public void onConnectDevice(BluetoothDevice bluetoothDevice) {

            // Saves the last connected device's address and name in the "bluetooth" preferences.
            // commit() writes synchronously, so the values are stored before the event is posted.
            SharedPreferences.Editor e = KCTBluetoothService.mContext.getSharedPreferences("bluetooth", Context.MODE_PRIVATE).edit();
            e.putString("address", bluetoothDevice.getAddress());
            e.putString("addressName", bluetoothDevice.getName());
            e.commit();
            EventBus.getDefault().post(new MessageEvent("connect_device", bluetoothDevice));
        }

        @Override
        public void onCommand_d2a(byte[] command) {
            // Raw bytes are posted before parsing. Parsed results go to iReceiveCallback.
            EventBus.getDefault().post(new MessageEvent("receive_data", command));
            KCTBluetoothCommand.getInstance().d2a_command_Parse(KCTBluetoothService.mContext, command, iReceiveCallback);
        }

    };

    /*******************************************************************************
     * Function Name: iReceiveCallback
     * Description: receives the responses parsed from the device's commands
     *******************************************************************************/
    private IReceiveListener iReceiveCallback = new IReceiveListener() {

        @Override
        public void onReceive(int command, boolean isSuccess, Object... parcelable) {
        }
    };
}

/*
 * Keeps a Bluetooth band connected in the background and turns most SDK callbacks into in-process
 * broadcasts for the rest of the app. onCreate registers an adapter-state receiver, fetches the
 * SDK command sender, adds a listener and starts a worker loop. Each pass of that loop records
 * foreground state and calls registerCallBack once more than 180000 ms have passed since
 * lastFetchTime. It then sleeps 100 s and messages ServiceHandler, which reconnects on the main
 * thread if the band is still disconnected. connectionStatus is written by the listener's
 * connectStatue and by onDestroy, and the loop, handler, receiver and onStartCommand read it
 * before reconnecting.
 */
package com.melsavia.bledemo;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.dravavik.Utility;
import com.dravavik.bledemo.bean.sql.BleLog;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.utils.BluetoothUtil;
import com.dravavik.bledemo.utils.PrefUtil;
import com.melsavia.blemidautumn.bean.WristBand;
import com.melsavia.blemidautumn.bluetooth.IDataReceiveHandler;
import com.melsavia.blemidautumn.bluetooth.SuperBleSDK;
import com.melsavia.blemidautumn.bluetooth.cmdimpl.BaseSendBluetoothCmdImpl;
import com.melsavia.blemidautumn.task.BackgroundThreadManager;
import com.melsavia.blemidautumn.utils.ByteUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public class ConnectionService extends Service {


    public static final int CMD_DEVICE_POWER = 1;
    public static final int CMD_DEVICE_MESSAGE = 0;

    public static String deviceName = "";
    public static final int Type = 3;
    public static final int Type2 = 1;
    /**
     * Set from connectStatue; while false, the worker loop, handler, receiver and onStartCommand
     * all take the connectLastDevice path.
     */
    private boolean connectionStatus = false;

    public static final int CMD_DIALY_CURR_DATA = 41;
    private static final int CAPTURE_IMAGE = 64;

    private Gson gson;
    /**
     * Static, so it outlives a destroyed and recreated service in the same process; it starts at
     * 0, which makes the first worker pass always run registerCallBack.
     */
    private static long lastFetchTime = 0L;
    Thread checkConnection;
    private ServiceHandler handler;
    static DeviceCallBack deviceCallBack;
    private Thread workThread;
    /**
     * Volatile because the worker thread reads it in its loop condition while onDestroy, on the
     * main thread, clears it.
     */
    volatile boolean startThread = false;
    /**
     * Null until initBandDevice succeeds; registerCallBack queues nothing while it is null.
     */
    BaseSendBluetoothCmdImpl bandDevice;
    private IBinder mBinder = new MyBinder();
    private Boolean isNotificationShown = false;
    /**
     * Refreshed at the top of each worker pass.
     */
    boolean isInForeground = false;
    /**
     * Cleared when the adapter turns off, and set again when it turns on or a start command
     * arrives.
     */
    boolean shouldCheckConnection = true;
    Handler myHandler;



    /**
     * Local binder: clients in the same process cast the IBinder from onBind and call getService
     * to reach this instance directly.
     */
    public class MyBinder extends Binder {
        public ConnectionService getService() {
            return ConnectionService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Returning true makes the platform call onRebind, rather than onBind, when clients bind again
     * after all have unbound.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        return true;
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    /**
     * startThread must be true before start(), or the loop condition fails on its first check and
     * the thread exits at once. The handler must exist before the first sendEmptyMessage.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        System.out.println("ConnectionService.onCreate check service on create");
        isInForeground = false;
        gson = new Gson();
        registerReceiver(mReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        handler = new ServiceHandler(this);
        startThread = true;
        initBandDevice();

        SuperBleSDK.addBleListener(getApplicationContext(), new DeviceCallBack(this));
        workThread = new Thread() {
            @Override
            public void run() {
                // Trace: with lastFetchTime set at T, the next pass at about T+100 s sees 100000 <
                // 180000 and skips, and the pass after, at about T+200 s, runs registerCallBack.
                // While disconnected, lastFetchTime is not updated, so every pass retries.
                while (startThread) {
                    try {
                        isInForeground = isRunningInForeground();
                        if ((System.currentTimeMillis() - lastFetchTime) > 180000)
                            registerCallBack("workThread1");
                        Thread.sleep(100000);
                        MyLogger.println("ConnectionService>>>>>>>>>>>>>>>>>>>=1=workThread=thread==" + connectionStatus + " ==== " + isInForeground);

                        // The message content is ignored; any message makes ServiceHandler check
                        // connectionStatus on the thread the handler was created on, which is the
                        // main thread here.
                        handler.sendEmptyMessage(0);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        workThread.start();
    }


    /**
     * Each start re-fetches the SDK sender, adds a new listener and reconnects if disconnected.
     * START_STICKY has the platform recreate the service after it is killed; the intent is never
     * read, so the null intent of such a restart is not dereferenced.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        System.out.println("ConnectionService.onCreate check service on DummyActivity onStartCommand");
        shouldCheckConnection = true;
        initBandDevice();
        SuperBleSDK.addBleListener(getApplicationContext(), new DeviceCallBack(this));
        System.out.println("ConnectionService.onCreate check service on DummyActivity onstart connectionStatus " + connectionStatus);
        if (!connectionStatus) {
            connectLastDevice("OnStartCommand2");
        }

        return START_STICKY;
    }

    /**
     * Only logs the task removal; no state changes.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        System.out.println("ConnectionService.onCreate check service1== onTaskRemoved");

        {
            System.out.println("ConnectionService.onCreate check service2== onTaskRemoved");
        }

    }


    /**
     * Any exception from the SDK is logged and swallowed, leaving bandDevice at its previous
     * value, which is null on the first attempt.
     */
    private void initBandDevice() {
        try {
            bandDevice = SuperBleSDK.getSDKSendBluetoothCmdImpl(getApplicationContext());
        } catch (Exception e) {
            MyLogger.println("Connection Service>>>>>>" + e.toString());
        }
    }

    /**
     * startThread is cleared before the interrupt, so the loop, once woken from sleep, sees false
     * and exits instead of sleeping again. The receiver registered in onCreate is released here.
     */
    @Override
    public void onDestroy() {
        startThread = false;
        workThread.interrupt();
        workThread = null;
        unregisterReceiver(mReceiver);
        connectionStatus = false;
        super.onDestroy();
    }


    /**
     * Forwards SDK events as LocalBroadcastManager broadcasts with fixed action strings, so only
     * components of this process receive them.
     */
    private class DeviceCallBack implements IDataReceiveHandler {
        private WeakReference<ConnectionService> reference;

        public DeviceCallBack(ConnectionService context) {
            reference = new WeakReference<>(context);
        }

        /**
         * Sends the same error action as the listed codes in onConnectionStateChanged, so
         * receivers cannot tell the two causes apart.
         */
        @Override
        public void onSdkAutoReconnectTimesOut() {
            Utility.writeConnectionerrorLogs("Getting BLuetooth code onSdkAutoReconnectTimesOut");
            System.out.println("inside connection Time Out onSdkAutoReconnectTimesOut");
            Intent intent = new Intent();
            intent.setAction("com.melsavia.app.BLE_BLUETOOTH_ERROR");
            LocalBroadcastManager.getInstance(ConnectionService.this).sendBroadcast(intent);

        }


        @Override
        public void onConnectionStateChanged(int te, int status) {
            Utility.writeConnectionerrorLogs("Getting BLuetooth code " + te);

            // Only codes 22, 133 and 257 produce a broadcast; other codes are only logged, and
            // status is not read.
            switch (te) {
                case 22:
                case 133:
                case 257: {
                    Intent intent = new Intent();
                    intent.setAction("com.melsavia.app.BLE_BLUETOOTH_ERROR");
                    LocalBroadcastManager.getInstance(ConnectionService.this).sendBroadcast(intent);

                }
                break;

            }

        }


        @Override
        public void onDataArrived(int sdkType, int type, String data) {
            MyLogger.println("Connection===========device message" + data + "dataType" + type + "======64");
            MyLogger.println("Connection===========device message" + data + "dataType" + type + "======64");
            final Intent intent = new Intent("com.melsavia.app.ON_DATA_ARRIVED");
            intent.putExtra("com.melsavia.app.BLE_SDK_TYPE", sdkType);
            intent.putExtra("com.melsavia.app.BLE_DATA_TYPE", type);
            intent.putExtra("com.melsavia.app.BLE_ARRIVED_DATA", data);
            LocalBroadcastManager.getInstance(ConnectionService.this).sendBroadcast(intent);

            // Unlike the local broadcast above, this one goes through Context.sendBroadcast, so it
            // reaches any matching registered receiver outside LocalBroadcastManager.
            final Intent intent1 = new Intent("COM.ACTION.REFRESH");
            sendBroadcast(intent1);
        }


        @Override
        public void onScanResult(WristBand wristband) {
            Intent intent = new Intent("com.melsavia.app.ON_SCAN_RESULT");
            intent.putExtra("com.melsavia.app.BLE_SCAN_RESULT_DEVICE", wristband);
            LocalBroadcastManager.getInstance(ConnectionService.this).sendBroadcast(intent);
        }

        @Override
        public void onBluetoothInit() {

            Intent intent = new Intent("com.melsavia.app.ON_BLUETOOTH_INIT");
            LocalBroadcastManager.getInstance(ConnectionService.this).sendBroadcast(intent);
        }

        /**
         * The only place that sets connectionStatus to true, which the reconnect paths read; the
         * value is also rebroadcast.
         */
        @Override
        public void connectStatue(boolean isConnecting) {
            System.out.println("ConnectionService.onCreate check service on DummyActivity connection status ："+isConnecting);
            connectionStatus = isConnecting;
            Intent intent = new Intent("com.melsavia.app.ON_CONNECT_STATUE");
            intent.putExtra("com.melsavia.app.BLE_CONNECT_STAUE", isConnecting);
            LocalBroadcastManager.getInstance(ConnectionService.this).sendBroadcast(intent);
        }

        @Override
        public void onDiscoverService(String serviceUUID) {
            Intent intent = new Intent("com.melsavia.app.ON_DISCOVER_SERVICE");
            intent.putExtra("com.melsavia.app.BLE_SERVICE_UUID", serviceUUID);
            LocalBroadcastManager.getInstance(ConnectionService.this).sendBroadcast(intent);
        }

        @Override
        public void onDiscoverCharacter(String characterUUID) {
            Intent intent = new Intent("com.melsavia.app.ON_DISCOVER_CHARACTER");
            intent.putExtra("com.melsavia.app.CHARACTER_UUID", characterUUID);
            LocalBroadcastManager.getInstance(ConnectionService.this).sendBroadcast(intent);

        }

        /**
         * Besides the broadcast, saves a BleLog with type 1 for an outgoing command, the current
         * time and the device name from preferences. onCmdReceive writes the same with type 2, and
         * both save on the thread delivering the callback.
         */
        @Override
        public void onCommonSend(byte[] data) {
            Intent intent = new Intent("com.melsavia.app.ON_COMMON_SEND");
            intent.putExtra("com.melsavia.app.BLE_COMMON_SEND", data);
            LocalBroadcastManager.getInstance(ConnectionService.this).sendBroadcast(intent);
            final BleLog bLog = new BleLog();
            bLog.setTime(System.currentTimeMillis());

            bLog.setDataFrom(PrefUtil.getString(ConnectionService.this, "com.melsavia.app.ACTION_DEVICE_NAME"));
            bLog.setType(1);
            bLog.setCmd(ByteUtil.bytesToString(data));
            bLog.save();
        }

        @Override
        public void onCmdReceive(byte[] data) {
            Intent intent = new Intent("com.melsavia.app.ON_COMMON_RECEIVER");
            intent.putExtra("com.melsavia.app.ON_COMMON_RECEIVER", data);
            LocalBroadcastManager.getInstance(ConnectionService.this).sendBroadcast(intent);
            final BleLog bLog = new BleLog();
            bLog.setTime(System.currentTimeMillis());
            bLog.setDataFrom(PrefUtil.getString(ConnectionService.this, "com.melsavia.app.ACTION_DEVICE_NAME"));
            bLog.setType(2);
            bLog.setCmd(ByteUtil.bytesToString(data));
            bLog.save();
        }

        @Override
        public void onCharacteristicChange(String address) {
            Intent intent = new Intent("com.melsavia.app.ON_CHARACTERISTIC_CHANGE");
            intent.putExtra("com.melsavia.app.BLE_BLUETOOTH_ADDRESS", address);
            LocalBroadcastManager.getInstance(ConnectionService.this).sendBroadcast(intent);

        }

        @Override
        public void onBluetoothError() {
            Intent intent = new Intent("com.melsavia.app.ON_BLUETOOTH_ERROR");
            LocalBroadcastManager.getInstance(ConnectionService.this).sendBroadcast(intent);
        }

        @Override
        public void onPreConnect() {
            Intent intent = new Intent("com.melsavia.app.BLE_PRE_CONEECT");
            LocalBroadcastManager.getInstance(ConnectionService.this).sendBroadcast(intent);

        }

        @Override
        public void noCallback() {
            Intent intent = new Intent("com.melsavia.app.BLE_NO_CALLBACK");
            LocalBroadcastManager.getInstance(ConnectionService.this).sendBroadcast(intent);
        }
    }

    /**
     * Tracks adapter power: turning off clears shouldCheckConnection, while turning on sets it
     * and, if disconnected, schedules a reconnect. Transitional states are ignored.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        shouldCheckConnection = false;
                        if (connectionStatus) {
                        }
                        break;
                    case BluetoothAdapter.STATE_ON:
                        shouldCheckConnection = true;
                        // reconnect shortly after Bluetooth comes back on
                        if (!connectionStatus) {
                            // The Handler binds to the thread running onReceive, the main thread
                            // for this registration. The reconnect runs there 2000 ms later
                            // without rechecking connectionStatus.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    connectLastDevice("Broadcast1");
                                }
                            }, 2000);
                        }
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        break;
                }
            }
        }
    };

    /**
     * Static with a weak reference, so queued messages hold no strong path to the service and it
     * can be collected after destruction; a cleared reference makes the message a no-op.
     */
    private static class ServiceHandler extends Handler {
        private WeakReference<ConnectionService> connectionServiceWeakReference;

        public ServiceHandler(ConnectionService connectionService) {
            connectionServiceWeakReference = new WeakReference<ConnectionService>(connectionService);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // get the service from the reference variable.
            {
                if(connectionServiceWeakReference !=null && connectionServiceWeakReference.get() != null) {

                    if (!connectionServiceWeakReference.get().connectionStatus) {

                        connectionServiceWeakReference.get().connectLastDevice("servicehandler");

                    }
                }
            }
        }
    }

    /**
     * comingFrom is only a caller label and is not used; the connection is left to
     * BluetoothUtil.connect.
     */
    private void connectLastDevice(String comingFrom) {
        BluetoothUtil.connect();
    }


    /**
     * Date time methods
     */
    long datetimechange = 0;

    /**
     * clockType is not read. The sender is fetched fresh rather than taken from bandDevice, and an
     * SDK exception here reaches the caller, unlike in initBandDevice.
     */
    public void readWristBandClock(int clockType) {
        BaseSendBluetoothCmdImpl sdkImpl = SuperBleSDK.getSDKSendBluetoothCmdImpl(getApplicationContext());
        byte[] timecmd = null;
        timecmd = sdkImpl.getTime();
        update(timecmd);

    }


    /**
     * Runs on the worker thread. When disconnected, it only requests a reconnect and leaves
     * lastFetchTime alone. When connected, it re-adds the listener, stamps lastFetchTime, waits
     * 2000 ms, then queues the battery, two daily-data and set-time commands in that order.
     */
    private void registerCallBack(String comingFrom) {
        MyLogger.println("ConnectionService>>>>>>>>>>>>>>>>>>>=2=workThread=thread==" + comingFrom + "===" + (System.currentTimeMillis() - lastFetchTime) + "==" +
                connectionStatus + "====" + lastFetchTime);
        if (bandDevice != null) {

            if (!connectionStatus) {
                System.out.println("ConnectionService>>>>>>>>>>>>>>>>>>> band connect 333");
                connectLastDevice("registercallback");

            } else {
                SuperBleSDK.addBleListener(getApplicationContext(), new DeviceCallBack(this));

                // Stamped before the sleep and the writes, so the 180000 ms interval counts from
                // here whatever the queued commands do.
                lastFetchTime = System.currentTimeMillis();
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                update(bandDevice.getBattery());
                update(bandDevice.setDialydata29(1));

                update(bandDevice.setDialydata28(1, true, 0));


                update(bandDevice.setTime());


            }
        }
    }


    /**
     * Hands the bytes to BackgroundThreadManager's write queue instead of writing from the calling
     * thread.
     */
    private void update(byte[] data) {
        BackgroundThreadManager.getInstance().addWriteData(getApplicationContext(), data);
    }


    /**
     * Reads the single most recent task and compares its top activity's package with this app's,
     * ignoring case; an empty task list counts as background.
     */
    protected boolean isRunningInForeground() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        if (tasks.isEmpty()) {
            return false;
        }
        String topActivityName = tasks.get(0).topActivity.getPackageName();
        return topActivityName.equalsIgnoreCase(getPackageName());
    }

}

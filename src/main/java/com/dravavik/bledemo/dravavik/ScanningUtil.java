/*
 * Watches for a previously saved wristband for a limited time and reports through IDeviceStatus
 * whether it was found. For band type 4 the three-argument constructor starts a one-shot timeout,
 * takes the shared BandConnectionStatusImpl with itself as search callback and registers a local
 * broadcast receiver. A scan result whose address matches the saved one, whether it arrives
 * through onFindDevice or the receiver, ends the search and connects to the band. For other band
 * types only an 18-second timer runs, and it then reports success. destroy() is the shared
 * teardown and clears the weak context, so every lookup that needs the context must come before
 * it.
 */
package com.dravavik.bledemo.dravavik;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;

import com.dravavik.bledemo.BleApplication;
import com.dravavik.bledemo.presenterinterface.bandconnection.BandConnectionStatusImpl;
import com.dravavik.bledemo.receiver.BluetoothCallbackReceiver;
import com.dravavik.bledemo.utils.BaseActionUtils;
import com.dravavik.bledemo.utils.BluetoothUtil;
import com.dravavik.bledemo.utils.PrefUtil;
import com.dravavik.bledemo.utils.Util;
import com.melsavia.blemidautumn.bean.WristBand;

import java.lang.ref.WeakReference;
import java.util.Timer;

public class ScanningUtil implements BandConnectionStatusImpl.BandSearchingCallback {
    /**
     * Static, so it reflects the last instance started or destroyed rather than a single scan.
     */
    public static boolean isRunning;
    private Timer timer;
    /**
     * Milliseconds before the timeout task first runs; both branches of the three-argument
     * constructor overwrite this default.
     */
    private int TIMEOUT = 10000;
    /**
     * Holds only the application context, weakly, and is nulled by destroy().
     */
    private WeakReference<Context> context;
    private IDeviceStatus iDeviceStatus;
    private BandConnectionStatusImpl bandConnectionStatus;

    /**
     * Sets nothing: every field stays null, and no timer or receiver is started.
     */
    public ScanningUtil(Context mContext, IDeviceStatus iDeviceStatus) {
    }

    public ScanningUtil(Context mContext, IDeviceStatus iDeviceStatus, int time) {
        if (Util.getBandType(mContext) == 4) {
            this.context = new WeakReference<>(mContext.getApplicationContext());
            this.iDeviceStatus = iDeviceStatus;
            TIMEOUT = time;
            scheduleTimer();
            bandConnectionStatus = BandConnectionStatusImpl.getinstance(BleApplication.getInstance(), this, 1, 6);
            isRunning = true;
            LocalBroadcastManager.getInstance(mContext).registerReceiver(searchConnectReceiver, BaseActionUtils.getIntentFilter());
        } else {
            this.context = new WeakReference<>(mContext.getApplicationContext());
            this.iDeviceStatus = iDeviceStatus;
            // Other band types get no scan and no receiver; the timer alone decides, and it
            // reports the band as found.
            TIMEOUT = 18000;
            scheduleTimer();
        }


    }

    public void scheduleTimer() {
        timer = new Timer();
        TimerTask task = new TimerTask();
        // The first run comes after TIMEOUT and then every second, but the first run calls
        // destroy(), which cancels the timer, so the task acts once.
        timer.schedule(task, TIMEOUT, 1000);
    }

    /**
     * Runs on the Timer's background thread, so deviceFoundStatus is called off the main thread
     * from here.
     */
    public class TimerTask extends java.util.TimerTask {
        @Override
        public void run() {


            if (Util.getBandType(context.get()) == 4) {
                if (bandConnectionStatus != null)
                    bandConnectionStatus.stopScanDevice("ScanningUtil TimerTask pelmenex");
                // The receiver is unregistered before destroy() because destroy() clears the
                // context this lookup needs.
                LocalBroadcastManager.getInstance(context.get()).unregisterReceiver(searchConnectReceiver);
                // false: the saved band was not seen before the timeout.
                iDeviceStatus.deviceFoundStatus(false);
                MyLogger.println("46465 timeout found herere ");

                destroy();
            } else {
                iDeviceStatus.deviceFoundStatus(true);
                MyLogger.println("46465 timeout found herere ");
                destroy();
            }

        }
    }


    public void destroy() {
        // Stopping the scan here also ends the search for the receiver path, which never calls
        // stopScanDevice itself.
        if (bandConnectionStatus != null)
            bandConnectionStatus.stopScanDevice("ScanningUtil destroy");
        isRunning = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Once the context is null, the receiver ignores any broadcast that still arrives.
        if (context != null) {
            context.clear();
            context = null;
        }
    }

    @Override
    public void onSearchStart() {

    }

    public void onFindDevice(Object objBle) {

        MyLogger.println("46465 BackgroundConnectionCall.onScanResult check value >>>onFindDevice first " + PrefUtil.getString(context.get(), "com.melsavia.app.ACTION_DEVICE_NAME") + "\t\t" + PrefUtil.getString(context.get(), "com.melsavia.app.ACTION_DEVICE_ADDRESS"));

        // An already connected band counts as found without any address check.
        if (BluetoothUtil.isConnected()) {
            bandConnectionStatus.stopScanDevice("ScanningUtil onFindDevice ");
            LocalBroadcastManager.getInstance(context.get()).unregisterReceiver(searchConnectReceiver);
            destroy();
            if (iDeviceStatus != null)
                iDeviceStatus.deviceFoundStatus(true);
            // destroy() has released the context, nothing more can be looked up
            return;
        }
        if (Util.getBandType(context.get()) == 4) {
            // With no saved name, or one of 3 characters or fewer, the result is ignored and the
            // search goes on.
            if (PrefUtil.getString(context.get(), "com.melsavia.app.ACTION_DEVICE_NAME") != null && PrefUtil.getString(context.get(), "com.melsavia.app.ACTION_DEVICE_NAME").length() > 3) {


                // Any object other than a WristBand here throws ClassCastException.
                WristBand device = (WristBand) objBle;
                MyLogger.println("46465 BackgroundConnectionCall.onScanResult check value >>> first " + device.getName() + "\t\t" + device.getAddress() + "\t\t" + PrefUtil.getString(context.get(), "com.melsavia.app.ACTION_DEVICE_NAME") + "\t\t" + PrefUtil.getString(context.get(), "com.melsavia.app.ACTION_DEVICE_ADDRESS"));

                // Case-insensitive, so addresses that differ only in letter case still match; a
                // missing saved address gives false.
                if (device.getAddress().equalsIgnoreCase(PrefUtil.getString(context.get(), "com.melsavia.app.ACTION_DEVICE_ADDRESS"))) {
                    MyLogger.println("46465 BackgroundConnectionCall.onScanResult check value >>> second " + device.getName() + "\t\t" + device.getAddress());
                    bandConnectionStatus.stopScanDevice("ScanningUtil pelmenex");
                    LocalBroadcastManager.getInstance(context.get()).unregisterReceiver(searchConnectReceiver);
                    // destroy() does not null bandConnectionStatus, so connect() still reaches it
                    // after teardown.
                    destroy();
                    bandConnectionStatus.connect(device);

                    if (iDeviceStatus != null)
                        iDeviceStatus.deviceFoundStatus(true);

                }
            }
        } else {
            // Type 1 results reach this point but do nothing.
            if (Util.getBandType(context.get()) == 1) {

            }
        }

    }

    @Override
    public void onSearchStopped() {

    }

    @Override
    public void onConnectDevice() {

    }

    @Override
    public void onConnectionConnecting() {

    }

    @Override
    public void onConnectionFail() {

    }


    /*******
     * pelmenex
     * *********/
    private BroadcastReceiver searchConnectReceiver = new BluetoothCallbackReceiver() {
        @Override
        public void onPreConnect() {
            super.onPreConnect();

        }

        @Override
        public void onBluetoothError() {
            super.onBluetoothError();
        }

        @Override
        public void onScanResult(WristBand device) {
            super.onScanResult(device);
            // context is null after destroy(), so broadcasts that arrive late stop here.
            if (context != null && context.get() != null) {
                if (BluetoothUtil.isConnected()) {
                    LocalBroadcastManager.getInstance(context.get()).unregisterReceiver(searchConnectReceiver);
                    destroy();
                    if (iDeviceStatus != null)
                        iDeviceStatus.deviceFoundStatus(true);
                    // destroy() has released the context, nothing more can be looked up
                    return;
                }
                // Applies the same saved-name and address rules as onFindDevice.
                if (PrefUtil.getString(context.get(), "com.melsavia.app.ACTION_DEVICE_NAME") != null && PrefUtil.getString(context.get(), "com.melsavia.app.ACTION_DEVICE_NAME").length() > 3) {
                    MyLogger.println("46465 BackgroundConnectionCall.onScanResult check value >>> first " + device.getName() + "\t\t" + device.getAddress() + "\t\t" + PrefUtil.getString(context.get(), "com.melsavia.app.ACTION_DEVICE_NAME") + "\t\t" + PrefUtil.getString(context.get(), "com.melsavia.app.ACTION_DEVICE_ADDRESS"));
                    if (device.getAddress().equalsIgnoreCase(PrefUtil.getString(context.get(), "com.melsavia.app.ACTION_DEVICE_ADDRESS"))) {
                        MyLogger.println("46465 BackgroundConnectionCall.onScanResult check value >>> second " + device.getName() + "\t\t" + device.getAddress());
                        LocalBroadcastManager.getInstance(context.get()).unregisterReceiver(searchConnectReceiver);
                        // destroy() stops the scan before connect() is called.
                        destroy();
                        bandConnectionStatus.connect(device);
                        if (iDeviceStatus != null)
                            iDeviceStatus.deviceFoundStatus(true);
                    }
                }
            }
        }

        @Override
        public void onBluetoothInit() {
            super.onBluetoothInit();
        }

        @Override
        public void connectStatue(boolean isConnect) {
            super.connectStatue(isConnect);
            MyLogger.println("46465 BackgroundConnectionCall.onScanResult check value >>> isConnect " + isConnect);
        }
    };


}

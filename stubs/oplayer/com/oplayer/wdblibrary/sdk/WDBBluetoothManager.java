// Stand-in for the oplayer (WDB) band SDK (a device, not served): WDBBluetoothManager
package com.oplayer.wdblibrary.sdk;

import android.content.Context;

import com.oplayer.wdblibrary.bean.BluetoothLeDevice;
import com.oplayer.wdblibrary.callback.WDBScanCallback;
import com.standin.band.SimBand;

/** Scan and connection for the simulated band. */
public class WDBBluetoothManager {
    private static final WDBBluetoothManager INSTANCE = new WDBBluetoothManager();
    private Context context;

    public static WDBBluetoothManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }

    /** Reports the simulated band (if found), then the end of the scan after the scan period. */
    public void scanDevice(final WDBScanCallback callback) {
        SimBand.scan(new Runnable() {
            public void run() {
                callback.onScanDevice(new BluetoothLeDevice(SimBand.device(), SimBand.rssi));
            }
        }, new Runnable() {
            public void run() {
                callback.onScanFinished();
            }
        }, SimBand.SCAN_MILLIS);
    }

    public boolean connect(String address) {
        return address != null && address.equalsIgnoreCase(SimBand.address) && SimBand.connect();
    }

    public void disConnect() {
        SimBand.disconnect();
    }

    public boolean isConnected() {
        return SimBand.connected;
    }
}

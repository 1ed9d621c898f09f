// Stand-in for the crrepa band SDK (a device, not served): CRPBleClient
package com.crrepa.ble;

import android.content.Context;

import com.crrepa.ble.conn.CRPBleDevice;
import com.crrepa.ble.scan.bean.CRPScanDevice;
import com.crrepa.ble.scan.callback.CRPScanCallback;
import com.standin.band.SimBand;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Scans for the simulated band and hands out devices by address. */
public class CRPBleClient {
    private final Map<String, CRPBleDevice> devices = new HashMap<>();

    public static CRPBleClient create(Context context) {
        return new CRPBleClient();
    }

    /** Reports the simulated band (if found), then the end of the scan after its period, on the main looper. */
    public boolean scanDevice(final CRPScanCallback callback, long periodMillis) {
        if (!SimBand.bluetoothOn) return false;
        final List<CRPScanDevice> results = new ArrayList<>();
        SimBand.scan(new Runnable() {
            public void run() {
                CRPScanDevice d = new CRPScanDevice(SimBand.device(), SimBand.rssi, new byte[0]);
                results.add(d);
                callback.onScanning(d);
            }
        }, new Runnable() {
            public void run() {
                callback.onScanComplete(results);
            }
        }, periodMillis);
        return true;
    }

    public void cancelScan() {
        SimBand.cancelScan();
    }

    public CRPBleDevice getBleDevice(String address) {
        if (address == null) return null;
        CRPBleDevice device = devices.get(address.toUpperCase(Locale.US));
        if (device == null) {
            device = new CRPBleDevice(address);
            devices.put(address.toUpperCase(Locale.US), device);
        }
        return device;
    }
}

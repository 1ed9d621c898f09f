// Stand-in for the crrepa band SDK (a device, not served): CRPDeviceBatteryCallback
package com.crrepa.ble.conn.callback;

public interface CRPDeviceBatteryCallback {
    void onDeviceBattery(int battery);
}

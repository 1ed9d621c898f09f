// Stand-in for the oplayer (WDB) band SDK (a device, not served): BluetoothLeDevice
package com.oplayer.wdblibrary.bean;

import android.bluetooth.BluetoothDevice;

public class BluetoothLeDevice {
    private final BluetoothDevice device;
    private final int rssi;

    public BluetoothLeDevice(BluetoothDevice device, int rssi) {
        this.device = device; this.rssi = rssi;
    }

    public BluetoothDevice getDevice() { return device; }
    public int getRssi() { return rssi; }
}

// Stand-in for the KCT-type band SDK (a device, not served): BluetoothLeDevice
package com.valbelia.bluetooth.bean;

import android.bluetooth.BluetoothDevice;

public class BluetoothLeDevice {
    private final BluetoothDevice device;
    private final int rssi;
    private final String name;

    public BluetoothLeDevice(BluetoothDevice device, int rssi, String name) {
        this.device = device; this.rssi = rssi; this.name = name;
    }

    public BluetoothDevice getDevice() { return device; }
    public int getRssi() { return rssi; }
    public String getName() { return name; }
}
